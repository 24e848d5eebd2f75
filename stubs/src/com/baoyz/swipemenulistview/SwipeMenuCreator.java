// Replacement for SwipeMenuListView's SwipeMenuCreator (com.baoyz, unserved): fills each row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
