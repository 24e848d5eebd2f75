/*
 * Row with a title, a file-name label and a button area. It holds no file logic; button taps go to
 * a listener, which receives this view so it can set the file name or read the title. It does not
 * implement FormField, so it adds nothing to the collected values.
 */
package com.ralnoto.ui.member.view.rigisterview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.ui.member.R;

public class UpdateFileView extends FrameLayout {

    private LinearLayout fileButton;
    private TextView fileNameText,titleText;
    /**
     * Null until setUpdateFileListener is called; taps are ignored until then.
     */
    private UpdateFileListener listener;

    public UpdateFileView(Context context) {
        super(context);
        initView();
    }

    public UpdateFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UpdateFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        View view = inflate(getContext(), R.layout.view_update_file, this);
        fileButton = view.findViewById(R.id.update_file_button);
        fileNameText = view.findViewById(R.id.update_file_name);
        titleText = view.findViewById(R.id.update_file_title);
        fileButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null!=listener)
                    listener.onFileClick(UpdateFileView.this);
            }
        });
    }


    /**
     * 设置文件名
     */
    public void setUpdateFileName(String fileName){
        fileNameText.setText(fileName);
    }

    /**
     * 设置按钮名称
     */
    public void setUpdateFileButton(String name){
        // The name goes into the title view, which getUpdateFileButton reads back.
        titleText.setText(name);
    }

    /**
     * 获取按钮名称
     */
    public String getUpdateFileButton(){

        return titleText.getText().toString();
    }
    public void setUpdateFileListener(UpdateFileListener listener){
        this.listener = listener;
    }

    /**
     * Callback for a tap on the button area; the view passed is the row that was tapped.
     */
    public interface UpdateFileListener{

        void onFileClick(UpdateFileView view);
    }
}
