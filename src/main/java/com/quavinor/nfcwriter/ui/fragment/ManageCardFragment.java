/*
 * Lists the stored cards in a card pager and shows the selected card's fields as rows in a list
 * below it. initView reads the card list from DataPrepare, builds one pager item per card and
 * fills the detail rows for selectedItemPos. Page changes update that index and rebuild the rows
 * from a fresh read. A ViewStub-backed empty view and the content layout are always set to
 * opposite visibility. Renames and deletions go through DBUtils, and deletion also goes through
 * FileUtils. The in-memory lists are then changed in place and DataPrepare.disConnectData is
 * called.
 */
package com.quavinor.nfcwriter.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.adapter.CardSimpleDetailAdapter;
import com.quavinor.nfcwriter.adapter.ManageCardAdapter;
import com.quavinor.nfcwriter.bean.CardInfo;
import com.quavinor.nfcwriter.bean.ItemCard;
import com.quavinor.nfcwriter.control.DataPrepare;
import com.quavinor.nfcwriter.ui.activties.CardDetailActivity;
import com.quavinor.nfcwriter.ui.cardviewpage.CardViewPage;
import com.quavinor.nfcwriter.utils.DBUtils;
import com.quavinor.nfcwriter.utils.FileUtils;
import com.quavinor.nfcwriter.utils.HelpUtils;
import com.quavinor.nfcwriter.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManageCardFragment extends Fragment {

    private ManageCardAdapter mAdapter;
    private List<ItemCard> mAdapterData;

    /**
     * Intent extra key that carries the tapped pager position to CardDetailActivity.
     */
    public static final String SELECTED_POS = "selectedPos";

    private ListView mDetailList;
    private CardSimpleDetailAdapter mDetailAdapter;
    private List<ItemCard> mDetailAdapterData;

    private CardViewPage mCardViewPage;
    private LinearLayout mContentLayout;

    private View emptyView;

    /**
     * Index into both mAdapterData and the list read from DataPrepare. It starts at 0, only
     * onPageSelected changes it, and it chooses the card that a rename applies to.
     */
    private int selectedItemPos = 0;


    public ManageCardFragment() {
    }

    public int getSelectedItemPos() {
        return selectedItemPos;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * The empty view follows the size after any reload. The list reloads only when the card count
     * differs, so an edit that keeps the count leaves the old names shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        // mAdapter stays null when initView found no cards, so in that case this branch keeps the
        // empty view shown without reading the store again.
        if (mAdapter != null && mAdapterData != null) {
            List<CardInfo> cardInfoList = DataPrepare.getCardInfoList(getContext());
            if (mAdapterData.size() != cardInfoList.size()) {
                mAdapterData.clear();
                for (CardInfo cardInfo : cardInfoList) {
                    mAdapterData.add(new ItemCard(cardInfo.getName(), cardInfo.getId()));
                }
                mAdapter.notifyDataSetChanged();
            }
            showEmptyView(mAdapterData.size() > 0 ? false : true);
        } else {
            showEmptyView(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_card_layout, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached empty view belongs to the destroyed hierarchy. Clearing it makes
        // showEmptyView inflate the stub of the next view instead of toggling a detached view.
        emptyView = null;
    }

    private void initView(View view) {

        mCardViewPage = (CardViewPage) view.findViewById(R.id.manage_card_list);
        mDetailList = (ListView) view.findViewById(R.id.manage_card_info);
        mContentLayout = (LinearLayout) view.findViewById(R.id.content_layout);

        // Keeps the detail rows from reacting to touch; the list only displays fields.
        mDetailList.setEnabled(false);


        // Page margin is in pixels. Keeping three pages alive on each side lets getCardViewAt find
        // neighbour cards while scrolling.
        mCardViewPage.setPageMargin(80);
        mCardViewPage.setOffscreenPageLimit(3);

        mAdapterData = new ArrayList<>();
        List<CardInfo> cardInfoList = DataPrepare.getCardInfoList(getContext());
        // getView() is still null while onCreateView runs, so these calls return at once and
        // onResume sets the visible state. The early return also leaves mAdapter and
        // mDetailAdapter null, which the later null checks rely on.
        if (cardInfoList == null || cardInfoList.size() <= 0) {
            showEmptyView(true);
            return;
        } else {
            showEmptyView(false);
        }
        for (CardInfo cardInfo : cardInfoList) {
            mAdapterData.add(new ItemCard(cardInfo.getName(), cardInfo.getId()));
        }
        mDetailAdapterData = new ArrayList<>();
        // The stored list must hold at least selectedItemPos + 1 cards. The index is 0 on first
        // creation but keeps its value when only the view is recreated.
        initDetailData(cardInfoList.get(selectedItemPos), mDetailAdapterData);
        mDetailAdapter = new CardSimpleDetailAdapter(mDetailAdapterData);
        mDetailList.setAdapter(mDetailAdapter);

        mAdapter = new ManageCardAdapter(mAdapterData);

        // Tapping a card opens the detail screen with that card's pager position.
        mAdapter.setOnItemCardClickListener((v, pos) -> jump2CardDetailPage(pos));

        mCardViewPage.setAdapter(mAdapter);
        // Registered last, after the adapters exist, because onPageSelected updates
        // mDetailAdapter.
        mCardViewPage.addOnPageChangeListener(new OnPageChangeListener());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.manager_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a rename dialog prefilled with the name at selectedItemPos. The watcher marks the
     * field when it becomes empty, and OK checks again before calling modifyCardName. Cancel does
     * nothing.
     */
    private void onModifyItemClick() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_modify_name, null);
        EditText editText = (EditText) v.findViewById(R.id.modify_name_et);
        if (mAdapterData != null && mAdapterData.size() > 0) {
            editText.setText(mAdapterData.get(selectedItemPos).getName());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before and count both 0 means no characters were replaced, so there is nothing
                // to validate.
                if (before == 0 && count == 0) {

                } else {
                    if (TextUtils.isEmpty(s.toString())) {
                        editText.setError(getString(R.string.not_null));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.modify_name)).setView(v)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {

                    String newName = editText.getText().toString();
                    if (TextUtils.isEmpty(newName)) {
                        ToastUtils.successionShortToast(getContext(), R.string.modify_name_failure);
                        return;
                    }
                    modifyCardName(newName);
                }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

        }).show();
    }

    /**
     * Does nothing when pos is out of range or the card id is empty. The local file is deleted
     * before the database row is removed. The list entry is dropped only when both calls report
     * success; otherwise a failure toast is shown.
     */
    private void deleteCard(int pos) {
        if (mAdapterData == null || mAdapterData.size() <= pos) {
            return;
        }
        String cardId = mAdapterData.get(pos).getId();
        if (!TextUtils.isEmpty(cardId)) {
            boolean deleteRes = FileUtils.deleteLocalFileById(cardId);
            if (DBUtils.removeCard(getContext(), cardId) && deleteRes) {
                mAdapterData.remove(pos);
                mAdapter.notifyDataSetChanged();
                DataPrepare.disConnectData();
                showEmptyView(mAdapterData.size() > 0 ? false : true);
            } else {
                ToastUtils.successionShortToast(getContext(), R.string.delete_failure);
            }
        }
    }


    private void jump2CardDetailPage(int pos) {
        Intent intent = new Intent(getActivity(), CardDetailActivity.class);
        intent.putExtra(SELECTED_POS, pos);
        startActivity(intent);
    }

    /**
     * Clears and refills the same list instance, so an adapter already bound to it shows the new
     * rows after notifyDataSetChanged. The rows are, in order: id, name, add time and memory size.
     * The add time is read as epoch milliseconds. A memory size of 0 shows the empty-data text,
     * and 1024 shows "1024 byte".
     */
    private List<ItemCard> initDetailData(CardInfo cardInfo, List<ItemCard> data) {
        // Only the clear is guarded; the adds below still need a non-null list.
        if (data != null) {
            if (data.size() > 0) {
                data.clear();
            }
        }
        data.add(new ItemCard(getString(R.string.card_id), HelpUtils.splitString(cardInfo.getId(), 2, ":")));
        data.add(new ItemCard(getString(R.string.card_name), cardInfo.getName()));
        data.add(new ItemCard(getString(R.string.add_time), new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(cardInfo.getAddTime()))));
        data.add(new ItemCard(getString(R.string.memory_size),
                cardInfo.getMemorySize() == 0 ? getString(R.string.empty_data) : cardInfo.getMemorySize() + " byte"));
        return data;
    }

    /**
     * Writes the new name by the id at selectedItemPos. Only after the database reports success
     * does it replace the detail row whose label is the card-name string, and then the pager item
     * with the same id.
     */
    private void modifyCardName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (mDetailAdapter == null || mAdapterData == null || mAdapter == null) {
            return;
        }
        String id = mAdapterData.get(selectedItemPos).getId();
        if (DBUtils.updateName(getContext(), id, name)) {
            for (ItemCard itemCard : mDetailAdapterData) {
                if (itemCard.getName().equals(getString(R.string.card_name))) {
                    // ArrayList.set does not change the list's structure, so replacing an element
                    // inside this for-each loop does not break the iteration.
                    mDetailAdapterData.set(mDetailAdapterData.indexOf(itemCard), new ItemCard(getString(R.string.card_name), name));
                    mDetailAdapter.notifyDataSetChanged();
                }
            }
            mAdapterData.set(selectedItemPos, new ItemCard(name, id));
            mAdapter.notifyDataSetChanged();
            DataPrepare.disConnectData();
        } else {
            ToastUtils.successionShortToast(getContext(), R.string.modify_name_failure);
        }
    }

    /**
     * Returns when there is no root view yet. The stub is inflated only once per view, and later
     * calls reuse emptyView.
     */
    private void showEmptyView(boolean show) {
        View rootView;
        if ((rootView = getView()) == null) {
            return;
        }
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.empty_view);
        if (emptyView == null) {
            emptyView = viewStub.inflate();
        }
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The content layout is always given the opposite visibility of the empty view.
        mContentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * onPageSelected re-reads the card list and rebuilds the detail rows for the new position,
     * reusing the list that mDetailAdapter is bound to.
     */
    class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectedItemPos = position;
            List<CardInfo> cardInfoList = DataPrepare.getCardInfoList(getContext());
            if (cardInfoList != null && cardInfoList.size() > 0) {
                initDetailData(cardInfoList.get(position), mDetailAdapterData);
                mDetailAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
