/*
 * Keeps one fragment stack per tab and shows one of them inside a single container view of the
 * activity. tabs holds a TabEntry per tab whose list works as a stack, with the last element on
 * screen; currentIndex names the visible tab. switchTab hides the other tabs, replaceFragment
 * pushes onto a tab, and popBackStack pops one fragment. At a tab's root, popBackStack falls back
 * to tab 0 or to a press-twice-to-exit check. The caller must fill tabs before showFirstTab or any
 * switch.
 */
package com.ralnoto.ui.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ralnoto.base.event.LanguageMarker;
import com.ralnoto.base.log.LogUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.ui.main.R;
import com.ralnoto.ui.main.tab.TabEntry;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTabController {

    // タブ内容リスト
    public List<TabEntry> tabs = new ArrayList<>();
    // 現在選択されているのは何番目のタブだか
    public int currentIndex = 0;

    public FragmentActivity activity;
    public int containerId;

    /**
     * プロンプトボタンを 2 回押して終了するメカニズムの間隔 (ミリ秒)
     */
    long backIntervalMillis = 2000;
    /**
     * 「戻る」ボタンが最後にクリックされた時刻
     */
    long lastBackPressTime = 0;

    public HomeTabController(FragmentActivity activity, int containerId){
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * 初回アクセス用
     */
    public void showFirstTab() {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only tab 0's root fragment is added here; other tabs are added later by switchTab.
        transaction.add(containerId, tabs.get(0).fragments.get(0));
        transaction.commit();
    }

    /**
     * タブを切り替える
     * @param index 選択されたタブ
     */
    public void switchTab(int index) {

        // The root (first) fragment of the chosen tab decides whether that tab has been added to
        // the FragmentManager yet.
        Fragment localFragmentOriginal = tabs.get(index).fragments.get(0);
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // onPause is called directly on the outgoing tab's root rather than through the
        // FragmentManager; the incoming root gets onResume below if it is already added.
        tabs.get(currentIndex).fragments.get(0).onPause();
        LogUtils.verbose("ABLEHomeActivity",index+" 主界面五个 切换fragment  1111" );

        if (!localFragmentOriginal.isAdded()) { //タブ内容にフラグメントが存在しない場合、add
            ft.add(containerId, localFragmentOriginal);
            LogUtils.verbose("ABLEHomeActivity",index+"主界面五个 切换fragment  33333" );
            boolean needAdd = true;
            for (int i = 0; i < tabs.get(index).fragments.size(); i++) {
                if (localFragmentOriginal.getClass().getName().equals(tabs.get(index).fragments.get(i).getClass().getName())) {
                    needAdd = false;
                    break;
                }
            }

            if (needAdd) {
                tabs.get(index).fragments.add(localFragmentOriginal);
            }
        } else { //フラグメント存在の場合
            LogUtils.verbose("ABLEHomeActivity",index+"主界面五个 切换fragment  22222" );
            localFragmentOriginal.onResume();
        }

        // Only the top of the chosen tab's stack is shown, and every fragment of the other tabs is
        // hidden. Lower fragments of the chosen tab keep their current visibility.
        for (int i = 0; i < tabs.size(); i++) {
            if (index == i) { //選択タブの最上位フラグメントを表示
                ft.show(tabs.get(i).fragments.get(tabs.get(i).fragments.size() - 1));
            } else { //タブ内容の內容を隠す
                for (int j = 0; j < tabs.get(i).fragments.size(); j++) {
                    ft.hide(tabs.get(i).fragments.get(j));
                }
            }
        }

        currentIndex = index;
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, at the cost of the change being lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 指定タブ内容にフラグメントを追加（スタック状態）
     * @param current 現在の top フラグメント
     * @param tabId 追加先のタブ id
     * @param targetClazz 追加されるコンテンツクラス
     * @param bundle 追加コンテンツ bundle
     */
    public void replaceFragment(Fragment current, int tabId, Class<? extends Fragment> targetClazz, Bundle bundle) {
        Fragment to = null;
        try {
            // newInstance needs a public no-argument constructor on targetClazz.
            to = targetClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Finds the tab by its tabId rather than its position; for example, tabId 3 may sit at
        // index 1.
        int index = -1; //タブの位置
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tabId == tabId) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return; //該当するタブはないので、直接返す
        }

        //タブ内容に追加
        tabs.get(index).fragments.add(to);

        // An empty bundle is skipped, leaving the fragment's arguments unset.
        if (bundle != null && !bundle.isEmpty()) {
            to.setArguments(bundle);
        }

        //界面追加アニメーション
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Enter and exit animations for a push; popBackStack uses the mirrored pair.
        ft.setCustomAnimations(
                R.anim.smooth_right_to_left,
                R.anim.smooth_left_to_left
        );

        // current is hidden in both branches, so the caller must pass the fragment now on screen.
        if (to.isAdded()) { //フラグメント存在の場合
            ft.hide(current).show(to);
        } else {
            ft.hide(current).add(containerId, to);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * フラグメント回退
     */
    public void popBackStack(int tabIndex) {
        // When the tab holds one fragment or fewer, the back press leaves the tab. A tab other
        // than tab 0 posts a LanguageMarker event and switches to tab 0; tab 0 goes to the exit
        // check.
        if (tabs != null && tabs.size()>=1){
            int size = tabs.get(tabIndex).fragments.size();
            if (size<=1){
                if (tabIndex!=0){
                    EventBus.getDefault().post(new LanguageMarker());
                    switchTab(0);
                }else handleBackPress();
            }else {
                Fragment from = tabs.get(tabIndex).fragments.get(size - 1); // 現在のフラグメント
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                ft.setCustomAnimations(
                        R.anim.smooth_left_to_right,
                        R.anim.smooth_right_to_right
                );

                // Both the FragmentManager and the stack list drop the top, which keeps them in
                // step.
                ft.remove(from); //現在のフラグメントをスタックから削除
                tabs.get(tabIndex).fragments.remove(size - 1); //現在のフラグメントをスタックから削除

                // The new last element is shown; for example, a stack of three shrinks to two and
                // index 1 is shown.
                ft.show(tabs.get(tabIndex).fragments.get(tabs.get(tabIndex).fragments.size() - 1)); //前のフラグメントを show
                ft.commitAllowingStateLoss();
            }
        }else handleBackPress();
    }

    /**
     * Press-twice-to-exit: a second press within backIntervalMillis of the last toast moves the
     * task to the background rather than finishing it. Otherwise the toast is shown and its time
     * is recorded.
     */
    private void handleBackPress() {
        String toast = LanguageDaoUtils.getStrByFlag(activity, "againToQuit");
        // Falls back to the bundled string resource when the language table has no text for the
        // key.
        if (TextUtils.isEmpty(toast)) toast = activity.getResources().getString(R.string.press_an_exit);
        long thisBackPressTime = System.currentTimeMillis();
        if (thisBackPressTime - lastBackPressTime < backIntervalMillis) {
            activity.moveTaskToBack(true);
        } else {
            ABLEToastUtils.showToast(activity, toast);
            lastBackPressTime = thisBackPressTime;
        }
    }
}
