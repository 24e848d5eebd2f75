package com.ralnoto.ui.main.fragment.faceq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnoto.ui.main.fragment.R;

/**
 * One tab of the avatar editor: the pictures of one part ("intent_int_index": 0 eyes, 1 face,
 * 2 hair, 3 mouth, 4 cloth) in a grid; a tap puts that picture on the face.
 * <p>
 * The arrays hold the part pictures, drawables named with their number after the last "_" (the
 * editor page takes the number): plain placeholder shapes, as the project has none of that art.
 */
public class MoreFragment extends Fragment {

    /**
     * The position in each array is what a tap sends; position 0 is the _1 picture.
     */
    public static final int[] eyesImages = {R.drawable.eye_1, R.drawable.eye_2, R.drawable.eye_3};
    public static final int[] faceImages = {R.drawable.face_1, R.drawable.face_2, R.drawable.face_3};
    public static final int[] hairImages = {R.drawable.hair_1, R.drawable.hair_2, R.drawable.hair_3};
    public static final int[] mouthImages = {R.drawable.mouth_1, R.drawable.mouth_2, R.drawable.mouth_3};
    public static final int[] clothImages = {R.drawable.cloth_1, R.drawable.cloth_2, R.drawable.cloth_3};

    /**
     * Must stay in the order of the arrays in onCreateView, which is also the order of the index
     * values.
     */
    private static final String[] PART_NAMES = {"eyes", "face", "hair", "mouth", "cloth"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be set and the index must be 0 to 4; any other value throws when the
        // array is picked.
        final int index = getArguments().getInt("intent_int_index");
        final int[] images = new int[][]{eyesImages, faceImages, hairImages, mouthImages, clothImages}[index];
        GridView gridView = new GridView(getContext());
        // Four columns, so the three pictures of a part fill a single row.
        gridView.setNumColumns(4);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object getItem(int position) {
                return images[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused and only given the new picture.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                imageView.setImageResource(images[position]);
                return imageView;
            }
        });
        // The host must be ABLEEditorFaceActivity, or the cast throws ClassCastException. It gets
        // the part name and the 0-based position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ABLEEditorFaceActivity) getActivity()).changeEditorImage(PART_NAMES[index], position);
            }
        });
        return gridView;
    }
}
