/*
 * Shows a filterable product search list inside MainAct. Three tag bars (amount, type, sort) each
 * open a popup of SearchTag choices; picking a choice stores its id, relabels the bar and reloads
 * page 1 through SearchPresenter. Results come back through the SearchInfoView callbacks:
 * showSearchInfo fills the product list and, on the first response with amount tags, the popups,
 * while setLoading ends the loading state. A translucent mask (mBg) fades in while a popup is open
 * and closes it when tapped. initListeners dereferences the popups and adapter that initData
 * creates, and both rely on onAttach having set mainAct.
 */
package com.ralvirel.app.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.info.RecommendInfoAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.cache.DataCache;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.model.SearchInfo;
import com.ralvirel.app.model.SearchTag;
import com.ralvirel.app.presenter.SearchPresenter;
import com.ralvirel.app.util.DensityUtil;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.util.popup.BasePopupWindow;
import com.ralvirel.app.util.popup.SearchTagPopup;
import com.ralvirel.app.view.SearchInfoView;
import com.ralvirel.app.widget.LoadingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment<SearchPresenter> implements AdapterView.OnItemClickListener, IndexListener, SearchInfoView {


    @Bind(R.id.search_lv)
    LoadingView mLoadingView;
    @Bind(R.id.search_recycler)
    XRecyclerView mRecyclerView;
    @Bind(R.id.search_list_transparent)
    View mBg;
    @Bind(R.id.search_list_container)
    LinearLayout mContainer;
    @Bind(R.id.search_tag_amount_container)
    LinearLayout mAmountContainerLayout;
    @Bind(R.id.search_tag_amount)
    TextView mAmountTv;
    @Bind(R.id.search_tag_order_container)
    LinearLayout mOrderContainerLayout;
    @Bind(R.id.search_tag_order)
    TextView mOrderTv;
    @Bind(R.id.search_tag_sort_container)
    LinearLayout mSortContainerLayout;
    @Bind(R.id.search_tag_sort)
    TextView mSortTv;
    @Bind(R.id.search_recommend)
    TextView mRecommendTv;

    private MainAct mainAct;
    /**
     * These lists mirror what each popup shows. amountTags being empty is also how showSearchInfo
     * decides the popups have not been filled yet.
     */
    private List<SearchTag> amountTags, orderTags, sortTags;
    /**
     * These hold the last opened bar and its popup. They are not cleared on close, so hideMask and
     * a mask tap act on whichever was opened last.
     */
    private TextView activeTag;
    private BasePopupWindow amountPopup, activePopup, orderPopup, sortPopup;

    private TypeLoanListItemAdapter listAdapter;
    List<ProductBean> products;

    private Map<String, Object> requestParams;
    private String amountLabel = "金额不限", orderLabel = "类型不限", sortLabel = "默认排序";
    /**
     * The ids start at "0", which matches the id of the default tag that bindSearchInfo puts at
     * the head of each list.
     */
    private String amountId = "0", categoryId = "0", sortId = "0";
    private int animDuration = 300;

    /**
     * This is the 1-based page sent as currentPage. A refresh or a new filter choice resets it to
     * 1.
     */
    private int currentPage = 1;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected void initListeners() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over from the first page with the current filters.
                currentPage = 1;
                requestSearch();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request is sent; setLoading rolls a failed load
                // back, so the next load-more asks for that page again.
                currentPage++;
                requestSearch();
            }
        });

        listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object object, int pos) {
                Bundle args = new Bundle();
                // pos indexes products directly, the same list the adapter was built with.
                args.putString("pid", products.get(pos).id);
                launchActivity(ProductDetailAct.class, args);
                mainAct.enterTransition();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mRecommendTv).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                final Class<?> goClass;
                // Users who are not logged in are sent to login instead of the recommendation
                // screen.
                if (!UserSession.getInstance().isLoggedIn()) {
                    goClass = LoginAct.class;
                } else {
                    goClass = RecommendInfoAct.class;
                }
                launchActivity(goClass);
                mainAct.enterTransition();
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mAmountContainerLayout).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                // A second tap on an open bar only closes it, because closeActiveTag returns
                // false. Otherwise this popup opens, this bar becomes active and the other two are
                // reset, which dismisses their popups.
                if (!closeActiveTag(mAmountTv)) {
                    return;
                }
                amountPopup.showAt(mContainer);
                updateTagState(mAmountTv, true, amountPopup);
                updateTagState(mOrderTv, false, orderPopup);
                updateTagState(mSortTv, false, sortPopup);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mOrderContainerLayout).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                if (!closeActiveTag(mOrderTv)) {
                    return;
                }
                orderPopup.showAt(mContainer);
                updateTagState(mAmountTv, false, amountPopup);
                updateTagState(mOrderTv, true, orderPopup);
                updateTagState(mSortTv, false, sortPopup);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mSortContainerLayout).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                if (!closeActiveTag(mSortTv)) {
                    return;
                }
                sortPopup.showAt(mContainer);
                updateTagState(mAmountTv, false, amountPopup);
                updateTagState(mOrderTv, false, orderPopup);
                updateTagState(mSortTv, true, sortPopup);
            }
        });

        com.jakewharton.rxbinding.view.RxView.clicks(mBg).compose(bindToLifecycle()).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(final Void aVoid) {
                // The mask only becomes visible through showMask, which runs right after
                // activePopup is set, so activePopup is set by the time the mask can be tapped.
                activePopup.dismiss();
                hideMask();
            }
        });

        amountPopup.setItemListener(new BasePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Object item) {
                final SearchTag tag = (SearchTag) item;
                // Whatever tag is picked ends up as the bar's label. hideMask resets the bar and
                // dismisses the popup, and the reload starts from page 1 so pages fetched under
                // the old filter are not continued.
                amountId = tag.id;
                if (!TextUtils.equals(amountLabel, tag.name)) {
                    amountLabel = tag.name;
                }
                mAmountTv.setText(amountLabel);
                hideMask();

                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                requestSearch();
            }
        });

        orderPopup.setItemListener(new BasePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Object item) {
                final SearchTag tag = (SearchTag) item;
                categoryId = tag.id;
                if (!TextUtils.equals(orderLabel, tag.name)) {
                    orderLabel = tag.name;
                }
                mOrderTv.setText(orderLabel);
                hideMask();

                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                requestSearch();
            }
        });

        sortPopup.setItemListener(new BasePopupWindow.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Object item) {
                final SearchTag tag = (SearchTag) item;
                sortId = tag.id;
                if (!TextUtils.equals(sortLabel, tag.name)) {
                    sortLabel = tag.name;
                }
                mSortTv.setText(sortLabel);
                hideMask();

                mLoadingView.setVisibility(View.VISIBLE);
                currentPage = 1;
                requestSearch();
            }
        });
    }

    /**
     * This lets the host close whatever popup is open. It does nothing if no bar has been opened
     * yet.
     */
    public void dismissPopup() {
        if (activePopup != null) {
            activePopup.dismiss();
            hideMask();
        }
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

    }

    private void updateTagState(final TextView textView, final boolean activated, final BasePopupWindow popup) {
        textView.setCompoundDrawablePadding(DensityUtil.dp2px(mainAct, 5.0F));

        if (activated) {
            activePopup = popup;
            activeTag = textView;
            textView.setTextColor(getResources().getColor(R.color.colorAccent));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.up, 0);
            // A Boolean in the view's tag records whether this bar's popup is open; closeActiveTag
            // reads it back.
            textView.setTag(true);
            showMask();
        } else {
            // popup is null when closeActiveTag calls this, because that method has already
            // dismissed the popup itself.
            if (popup != null) {
                popup.dismiss();
            }
            textView.setTag(false);
            textView.setTextColor(getResources().getColor(R.color.text_gray_small));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.down, 0);
        }
    }

    // Returns false when the tag's popup was open and has just been closed.
    private boolean closeActiveTag(final TextView tv) {
        final Object active = tv.getTag();
        // A tag that is still null, meaning the bar was never touched, counts as closed. For
        // example, on a second tap on the amount bar the tag is true, so the popup closes and
        // false is returned, and the click handler does not reopen it.
        if (active != null && (boolean) active) {
            activePopup.dismiss();
            updateTagState(tv, false, null);
            hideMask();
            return false;
        }
        return true;
    }

    private void requestSearch() {
        // The map is created once and reused. Each call overwrites all four keys, so the request
        // always carries the current filters and page. For example, after picking a sort tag with
        // id "2" and then loading more, it holds moneytype "0", category "0", orderorder "2" and
        // currentPage 2.
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        requestParams.put("moneytype", amountId);
        requestParams.put("category", categoryId);
        requestParams.put("orderorder", sortId);
        requestParams.put("currentPage", currentPage);

        presenter.loadSearchInfo(mainAct, requestParams);
    }

    private void showMask() {
        // The early return keeps a switch from one bar straight to another from replaying the
        // fade-in while the mask is already shown.
        if (mBg.getVisibility() == View.VISIBLE) {
            return;
        }

        mBg.setVisibility(View.VISIBLE);

        ObjectAnimator.ofFloat(mBg, "alpha", 0f, 1f).setDuration(animDuration).start();
    }

    private void hideMask() {
        // Resetting the active bar also dismisses its popup through updateTagState.
        if (activeTag != null) {
            updateTagState(activeTag, false, activePopup);
        }

        final ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(mBg, "alpha", 1f, 0f);
        fadeOutAnim.setDuration(animDuration);
        fadeOutAnim.start();
        // A listener added after start() still gets the end callback, because the animation runs
        // over later frames. Setting GONE at the end stops the invisible mask from taking taps.
        fadeOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * For each non-empty tag list in info, an "all" tag with id "0" is inserted into that same
     * list, which is then copied into the local list and the popup. Null or empty lists leave the
     * earlier tags in place, and products are replaced only when the new list is non-empty.
     */
    public void bindSearchInfo(final SearchInfo info) {
        if (info.moneyList != null && info.moneyList.size() > 0) {
            final SearchTag all = new SearchTag("0", "金额不限");
            info.moneyList.add(0, all);
            amountTags.clear();
            amountTags.addAll(info.moneyList);
            amountPopup.setData(info.moneyList);
        }

        if (info.orderList != null && info.orderList.size() > 0) {
            final SearchTag all = new SearchTag("0", "类型不限");
            info.orderList.add(0, all);
            orderTags.clear();
            orderTags.addAll(info.orderList);
            orderPopup.setData(info.orderList);
        }

        if (info.sortList != null && info.sortList.size() > 0) {
            final SearchTag all = new SearchTag("0", "默认排序");
            info.sortList.add(0, all);
            sortTags.clear();
            sortTags.addAll(info.sortList);
            sortPopup.setData(info.sortList);
        }

        if (info.productList != null && info.productList.size() > 0) {
            products.clear();
            products.addAll(info.productList);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // The host activity must be a MainAct; any other activity fails this cast.
        mainAct = (MainAct) activity;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void initData() {
        amountTags = new ArrayList<>();
        orderTags = new ArrayList<>();
        sortTags = new ArrayList<>();

        amountPopup = new SearchTagPopup(mainAct);
        orderPopup = new SearchTagPopup(mainAct);
        sortPopup = new SearchTagPopup(mainAct);

        products = new ArrayList<>();
        listAdapter = new TypeLoanListItemAdapter(mainAct, products, R.layout.type_loan_list_item_layout, this);

        // The helper receives the recycler before the adapter is attached to it.
        XRecyclerViewHelper.setupRefreshOnly(mRecyclerView, new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(listAdapter);

        // Cached info is shown at once if it has products, and a fresh page-1 request follows
        // either way. getSearchInfo must not return null here, since its fields are read directly.
        final SearchInfo searchInfo = DataCache.getInstance().getSearchInfo();
        if(searchInfo.productList != null && searchInfo.productList.size() > 0) {
            bindSearchInfo(DataCache.getInstance().getSearchInfo());
        }
        requestSearch();
    }

    @Override
    public void setLoading(final boolean loading) {
        // The list's own loading indicator is reset only when loading is true, that is when the
        // request failed, and a failed load-more moves the page back. The full-screen loader is
        // always hidden.
        if (loading) {
            mRecyclerView.refreshComplete();
            if (currentPage > 1) currentPage--;
        }
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchInfo(final SearchInfo info) {
        // The list's refresh indicator is also reset on success.
        mRecyclerView.refreshComplete();
        // Tags are bound only while amountTags is empty, that is, until some response has carried
        // amount tags. Later responses update only the products.
        if (amountTags.isEmpty()) {
            bindSearchInfo(info);
        }
        // Each response replaces the whole product list with its productList, load-more pages
        // included. Unlike bindSearchInfo, a non-null but empty list clears the products here.
        if (info.productList != null) {
            products.clear();
            products.addAll(info.productList);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIndexChanged(final int index) {
        // index points into products. Logged-in users get a one-item list with that product passed
        // to MainAct.showProducts.
        if(!UserSession.getInstance().isLoggedIn()) {
            launchActivity(LoginAct.class);
            mainAct.enterTransition();
        } else {
            final List<ProductBean> productBeans = new ArrayList<>();
            productBeans.add(products.get(index));
            mainAct.showProducts(productBeans);
        }
    }
}
