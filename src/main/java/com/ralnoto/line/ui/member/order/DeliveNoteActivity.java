package com.ralnoto.line.ui.member.order;

import com.ralnoto.ui.member.order.ABLEDeliveNoteActivity;

/**
 * Empty subclass so this app can register and start the shared delivery note screen.
 */
public class DeliveNoteActivity extends ABLEDeliveNoteActivity {
}
