/*
 * Class collection screen that CollectionActivity opens; everything comes from the base class.
 */
package com.ralnoto.line.ui.member.collection;

import com.ralnoto.ui.member.collection.ABLELoveClassActivity;

public class LoveClassActivity extends ABLELoveClassActivity {
}
