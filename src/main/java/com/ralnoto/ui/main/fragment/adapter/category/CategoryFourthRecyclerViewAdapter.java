/*
 * Shows the child categories of a category as a list of names. Tapping a name posts a
 * ChildCategoryHolder wrapping that child on the default EventBus instead of calling back into
 * whoever owns the adapter.
 */
package com.ralnoto.ui.main.fragment.adapter.category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.base.event.ChildCategoryHolder;
import com.ralnoto.base.model.category.CategoryBSXBean;
import com.ralnoto.ui.main.fragment.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryFourthRecyclerViewAdapter extends CommonRecyclerAdapter {

    @Override
    public void onBind(Holder viewHolder, int position, Object item) {
        // The base adapter hands items over as Object, so every element of datas must be a
        // CategoryBSXBean.ChildBean or this cast throws ClassCastException.
        bindItem(viewHolder, position, (CategoryBSXBean.ChildBean) item);
    }

    public CategoryFourthRecyclerViewAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int setLayoutId(int position) {
        // All rows share one layout regardless of position.
        return R.layout.item_fragment_category_fourth_child_recyclerview;
    }

    public void bindItem(Holder viewHolder,
                         int position,
                         final CategoryBSXBean.ChildBean item) {
        TextView textView = (TextView) viewHolder.getView(R.id.tvName);
        textView.setText(item.name);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ChildCategoryHolder(item));
            }
        });
    }
}
