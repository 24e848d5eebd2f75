/*
 * Uses its base class's message detail screen unchanged and adds nothing.
 */
package com.ralnoto.line.ui.message;

import com.ralnoto.ui.main.fragment.message.ABLEMessageDetailActivity;

public class MessageDetailActivity extends ABLEMessageDetailActivity {

}
