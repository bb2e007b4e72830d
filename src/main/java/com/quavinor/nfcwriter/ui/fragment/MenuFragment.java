/*
 * Builds the drawer menu from two lists, a header and a footer, each filled with icon and title
 * items. A click is mapped to an action by comparing the clicked item's title with string
 * resources. Manage and read-card replace the fragment in main_content and close the drawer
 * through MainActivity. The other entries start activities and leave the drawer open. The title
 * lists must be built in initView before any click arrives.
 */
package com.quavinor.nfcwriter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.adapter.MenuAdapter;
import com.quavinor.nfcwriter.bean.MenuItem;
import com.quavinor.nfcwriter.ui.activties.FormatActivity;
import com.quavinor.nfcwriter.ui.activties.MainActivity;
import com.quavinor.nfcwriter.ui.activties.WriteCardActivity;
import com.quavinor.nfcwriter.ui.main.mine.item.about.AboutActivity;
import com.quavinor.nfcwriter.ui.main.mine.item.help.HelpActivity;
import com.quavinor.nfcwriter.ui.main.mine.item.setting.SettingActivity;
import com.quavinor.nfcwriter.utils.HelpUtils;

import java.util.ArrayList;

public class MenuFragment extends Fragment {


    /**
     * Created in initView and used by showFragment; menu clicks build fresh instances instead.
     */
    private ManageCardFragment manageCardFragment;
    private DetectPageFragment detectFragment;

    /**
     * Set by setDrawerLayout. The click handler closes the drawer through MainActivity's own field
     * rather than this one.
     */
    private DrawerLayout mDrawerLayout;

    private ListView mHeaderMenu;
    private ListView mFootMenu;

    /**
     * Filled by getHeaderData and getBottomData. The click handler reads them to turn a position
     * into a title.
     */
    private ArrayList<MenuItem> headCards;
    private ArrayList<MenuItem> footCards;


    public MenuFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        mHeaderMenu = (ListView) v.findViewById(R.id.menu_header);
        mFootMenu = (ListView) v.findViewById(R.id.menu_bottom);
        MenuAdapter headerAdapter = new MenuAdapter(getHeaderData(), getContext());
        mHeaderMenu.setAdapter(headerAdapter);
        mHeaderMenu.setOnItemClickListener(new OnItemClick());

        manageCardFragment = new ManageCardFragment();
        detectFragment = new DetectPageFragment();

        MenuAdapter footAdapter = new MenuAdapter(getBottomData(), getContext());
        mFootMenu.setAdapter(footAdapter);
        mFootMenu.setOnItemClickListener(new OnItemClick());
    }


    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener is shared, so it compares against the parent instance to tell the two
            // lists apart.
            if (parent == mHeaderMenu) {
                boolean closeMenu = false;

                if (position < 0 || position > headCards.size() - 1) {
                    return;
                }

                String titleName = headCards.get(position).getText();

                // The titles were built from these same resources, so they match in every locale.
                if (getString(R.string.manage).equals(titleName)) {
                    HelpUtils.replaceFragment(getFragmentManager(),
                            new ManageCardFragment(), R.id.main_content);
                    closeMenu = true;
                } else if (getString(R.string.read_card).equals(titleName)) {
                    HelpUtils.replaceFragment(getFragmentManager(),
                            new DetectPageFragment(), R.id.main_content);
                    closeMenu = true;
                } else if (getString(R.string.write_card).equals(titleName)) {
                    HelpUtils.startActivity(getContext(), WriteCardActivity.class, null);
                } else if (getString(R.string.format_card).equals(titleName)) {
                    HelpUtils.startActivity(getContext(), FormatActivity.class, null);
                }


                // The host must be MainActivity, or this cast throws.
                MainActivity mainActivity = (MainActivity) getActivity();
                if (closeMenu) {
                    mainActivity.mDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }

            if (parent == mFootMenu) {
                if (position < 0 || position > footCards.size() - 1) {
                    return;
                }
                String titleName = footCards.get(position).getText();

                if (getString(R.string.setting).equals(titleName)) {
                    HelpUtils.startActivity(getContext(), SettingActivity.class, null);
                } else if (getString(R.string.help).equals(titleName)) {
                    HelpUtils.startActivity(getContext(), HelpActivity.class, null);
                } else if (getString(R.string.feedback_online).equals(titleName)) {

                } else if (getString(R.string.about).equals(titleName)) {
                    Intent intent = new Intent(getContext(), AboutActivity.class);
                    startActivity(intent);
                }
            }

        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    private ArrayList<MenuItem> getHeaderData() {
        headCards = new ArrayList<>();
        headCards.add(new MenuItem(R.drawable.ic_manage_card, getString(R.string.manage)));
        headCards.add(new MenuItem(R.drawable.ic_detect_card, getString(R.string.read_card)));
        headCards.add(new MenuItem(R.drawable.ic_tiny_write, getString(R.string.write_card)));
        headCards.add(new MenuItem(R.drawable.ic_format, getString(R.string.format_card)));
        return headCards;
    }

    private ArrayList<MenuItem> getBottomData() {
        footCards = new ArrayList<>();
        footCards.add(new MenuItem(R.drawable.ic_setting, getString(R.string.setting)));
        footCards.add(new MenuItem(R.drawable.ic_help, getString(R.string.help)));
        footCards.add(new MenuItem(R.drawable.ic_feedback, getString(R.string.feedback_online)));
        footCards.add(new MenuItem(R.drawable.ic_about_soft, getString(R.string.about)));
        return footCards;
    }

    /**
     * Puts the given fragment into main_content through HelpUtils.
     */
    private void jumpToFragment(Fragment fragment) {
        HelpUtils.replaceFragment(getFragmentManager(), fragment, R.id.main_content);
    }

    /**
     * Queues hide operations for both fragments held in fields when given null; otherwise it
     * queues a show for the given fragment, on a new transaction.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (fragment == null) {
            transaction.hide(manageCardFragment);
            transaction.hide(detectFragment);
        } else {
            transaction.show(fragment);
        }
    }
}
