/*
 * Concrete editor screen that ProductFaceActivity opens; it adds nothing to its base class.
 */
package com.ralnoto.line.ui.face;

import com.ralnoto.ui.main.fragment.faceq.ABLEEditorFaceActivity;

public class EditorFaceActivity extends ABLEEditorFaceActivity {
}
