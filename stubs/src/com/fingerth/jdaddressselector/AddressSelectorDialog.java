// Replacement for fingerth jdaddressselector's AddressSelectorDialog (unserved): a bottom dialog that lists
// provinces, then the chosen province's cities, counties and towns from its provider (showing the
// placeholder provider's entries until the real ones arrive), with a tab per level to go back, and hands
// the choice to its listener once a town is chosen or a level comes back empty.
package com.fingerth.jdaddressselector;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fingerth.jdaddressselector.listener.AddressProvider;
import com.fingerth.jdaddressselector.listener.OnAddressSelectedListener;
import com.fingerth.jdaddressselector.model.City;
import com.fingerth.jdaddressselector.model.County;
import com.fingerth.jdaddressselector.model.Province;
import com.fingerth.jdaddressselector.model.Town;

import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class AddressSelectorDialog extends Dialog {
    private final AddressProvider provider;
    private final AddressProvider loadingProvider;
    private final OnAddressSelectedListener listener;
    private final String title;
    private final Object[] selected = new Object[4];
    private final List[] lists = new List[4];
    private final TextView[] tabs = new TextView[4];
    private final ArrayAdapter<String> adapter;
    private int level;
    private int request;

    public static AddressSelectorDialog show(Activity activity, AddressProvider provider, OnAddressSelectedListener listener,
                                             AddressProvider loadingProvider, String title) {
        AddressSelectorDialog dialog = new AddressSelectorDialog(activity, provider, listener, loadingProvider, title);
        dialog.show();
        return dialog;
    }

    private AddressSelectorDialog(Activity activity, AddressProvider provider, OnAddressSelectedListener listener,
                                  AddressProvider loadingProvider, String title) {
        super(activity);
        this.provider = provider;
        this.loadingProvider = loadingProvider;
        this.listener = listener;
        this.title = title;
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        LinearLayout tabRow = new LinearLayout(activity);
        root.addView(tabRow);
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(activity);
            tabs[i].setPadding(pad, pad, pad, pad);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lists[tabLevel] != null) {
                        request++;
                        level = tabLevel;
                        showList(lists[tabLevel]);
                    }
                }
            });
            tabRow.addView(tabs[i]);
        }
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels / 2));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        load(0, 0);
    }

    private void load(int newLevel, int parentId) {
        int token = ++request;
        level = newLevel;
        ask(loadingProvider, parentId, token, false);
        ask(provider, parentId, token, true);
    }

    private void ask(AddressProvider from, int parentId, final int token, final boolean real) {
        AddressProvider.AddressReceiver receiver = new AddressProvider.AddressReceiver() {
            @Override
            public void send(List data) {
                onData(token, real, data);
            }
        };
        switch (level) {
            case 0:
                from.provideProvinces(receiver);
                break;
            case 1:
                from.provideCitiesWith(parentId, receiver);
                break;
            case 2:
                from.provideCountiesWith(parentId, receiver);
                break;
            default:
                from.provideStreetsWith(parentId, receiver);
        }
    }

    private void onData(int token, boolean real, List data) {
        // Stale answers, and placeholders once the real list is in, are dropped.
        if (token != request || lists[level] != null) {
            return;
        }
        if (real) {
            if ((data == null || data.isEmpty()) && level > 0) {
                level--;
                notifySelected();
                return;
            }
            lists[level] = data;
        }
        showList(data);
    }

    private void showList(List data) {
        adapter.clear();
        if (data != null) {
            for (Object item : data) {
                adapter.add(nameOf(item));
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(selected[i] != null ? nameOf(selected[i]) : i == level ? title : "");
            tabs[i].setTextColor(i == level ? Color.RED : Color.DKGRAY);
            tabs[i].setVisibility(i <= level || selected[i] != null ? View.VISIBLE : View.GONE);
        }
    }

    private void choose(int position) {
        if (lists[level] == null) {
            return;
        }
        Object item = lists[level].get(position);
        selected[level] = item;
        for (int i = level + 1; i < selected.length; i++) {
            selected[i] = null;
            lists[i] = null;
        }
        if (level == selected.length - 1) {
            notifySelected();
        } else {
            load(level + 1, idOf(item));
        }
    }

    private void notifySelected() {
        showList(lists[level]);
        if (listener != null) {
            listener.onAddressSelected((Province) selected[0], (City) selected[1], (County) selected[2], (Town) selected[3]);
        }
    }

    private static String nameOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).name;
        } else if (item instanceof City) {
            return ((City) item).name;
        } else if (item instanceof County) {
            return ((County) item).name;
        }
        return ((Town) item).name;
    }

    private static int idOf(Object item) {
        if (item instanceof Province) {
            return ((Province) item).id;
        } else if (item instanceof City) {
            return ((City) item).id;
        }
        return ((County) item).id;
    }
}
