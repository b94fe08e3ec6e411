/*
 * Runs the home screen: a pull-to-refresh list of loan products with a header showing a rotating
 * featured loan, a random recommendation and a link to the search tab. showProducts fills the list
 * and the shared ProductManager cache. appendProducts fills a padded loop list and opens a random
 * recommendation dialog once. After the first non-empty load, a self-reposting runnable refreshes
 * the header every four seconds from that cache, and the header click handlers read the indexes it
 * leaves behind. Clicks open ProductDetailAct with a pid extra or call back into MainAct.
 */
package com.ralvirel.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.act.MainAct;
import com.ralvirel.app.act.loan.ProductDetailAct;
import com.ralvirel.app.act.login.LoginAct;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.TypeLoanListItemAdapter;
import com.ralvirel.app.adapter.card.CardPagerAdapter;
import com.ralvirel.app.cache.ProductManager;
import com.ralvirel.app.cache.UserSession;
import com.ralvirel.app.dialog.HomeLoanDialog;
import com.ralvirel.app.dialog.LoanDetailDialog;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.listener.IndexListener;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.NewApplyLoan;
import com.ralvirel.app.model.ProductBean;
import com.ralvirel.app.presenter.ProductListPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.XRecyclerViewHelper;
import com.ralvirel.app.view.ProductListView;
import com.ralvirel.app.widget.ScrollTextSwitcher;
import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment<ProductListPresenter> implements
        CardPagerAdapter.OnProductClickListener, LoanDetailDialog.OnConfirmListener,IndexListener,
        ProductListView , ScrollTextSwitcher.OnItemClickListener {

    /**
     * ButterKnife fills this during BaseFragment.onCreateView, before initData adds the header
     * view to it.
     */
    @Bind(R.id.home_listview)
    XRecyclerView mRecyclerView;

    /**
     * Set by the cast in onAttach, so this fragment only works inside MainAct, and every
     * navigation path here calls back into it.
     */
    private MainAct mainAct;

    /**
     * Holds products from appendProducts with the last item prepended and the first appended, so
     * A,B,C becomes C,A,B,C,A.
     */
    private List<ProductBean> loopProducts;
    /**
     * Index into the ProductManager list of the recommended product. refreshCarousel re-rolls it
     * at random on each tick, and the recommendation click reads it.
     */
    private int recommendIndex = 0;


    /**
     * Backs the recycler adapter and onIndexChanged, and updateLoanList refills it in place. While
     * it is empty, the carousel timer has not been started.
     */
    private List<ProductBean> products;


    private TypeLoanListItemAdapter loanAdapter;

    private LinearLayout recommendLayout,loanLayout;

    private ImageView recommendLogo;
    private ImageView recommendGoImage;

    private ImageView loanLogo;

    private TextView recommendName,loanName,moreLoanText;

    private List<String> stringList;

    /**
     * Points one past the featured loan currently shown, which is why the loan click reads
     * loanIndex-1. refreshCarousel wraps it back to 0.
     */
    private int loanIndex = 0;

    /**
     * Created empty in initData and returned as the same instance by getApplyLoans. The text
     * switcher click indexes into it.
     */
    private List<NewApplyLoan> applyLoans;

    /**
     * Never reset once set, so the recommendation dialog opens at most once per fragment instance.
     */
    private boolean dialogShown;
    private HomeLoanDialog dialog;
    private ProductBean dialogProduct;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }




    /**
     * throttleFirst lets only the first click in each one-second window through, and that click
     * switches MainAct to its search tab.
     */
    private void bindMoreLoanClick(TextView tv){
        RxView.clicks(tv)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        mainAct.selectSearchTab();
                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });
    }

    /**
     * Picks a product uniformly at random, for example an index from 0 to 4 for five items. It
     * keeps the choice in dialogProduct so onConfirm opens that same product. The caller has
     * already checked that the list is non-empty.
     */
    private void showRecommendDialog(List<ProductBean> products){
        if(!dialogShown){
            dialogShown = true;
            dialogProduct = products.get(new Random().nextInt(products.size()));
            dialog = new HomeLoanDialog(mainAct, this, R.style.alert_dialog_style,dialogProduct);
            dialog.show();
        }
    }

    private void setLoopProducts(List<ProductBean> products){
         if(products != null && products.size() > 0){
             // Pad both ends with the opposite end's item so the loop can wrap around
             loopProducts.clear();
             loopProducts.add(products.get(products.size()-1));
             loopProducts.addAll(products);
             loopProducts.add(products.get(0));

             showRecommendDialog(products);

         }
    }

    /**
     * Each run makes scrollHandler refresh the header at once and then schedules itself again 4000
     * ms later. A single post therefore starts an endless four-second cycle that only onDestroy
     * removes.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            scrollHandler.sendMessage(msg);
            scrollHandler.postDelayed(this,4000L);
        }
    };

    /**
     * Calls refreshCarousel for every message whatever its what value. The no-argument Handler
     * uses the looper of the thread that constructs the fragment.
     */
    private Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshCarousel();
        }
    };



    /**
     * Null or empty results are ignored, so an empty refresh leaves the previous list and header
     * as they were.
     */
    private void updateLoanList(List<ProductBean> products) {
        if(products != null && products.size() > 0){
            ImageInfo info = new ImageInfo(EmptyIfNull.nullToEmpty("https://img.loanhub.example" + products.get(0).pimage), loanLogo, CustomApplication.getInstance());
            ImageLoaderFactory.create().loadImage(info);
            loanName.setText(products.get(0).pname + "\u9ad8\u901a\u8fc7\u7387\u4ea7\u54c1\uff0c\u989d\u5ea6\u53ef\u5faa\u73af");
            // The header shows item 0, so loanIndex points one past it, as refreshCarousel leaves
            // it; the recommendation index is kept within the new list.
            loanIndex = 1;
            if (recommendIndex >= products.size()) recommendIndex = 0;

            // Fills the cache that refreshCarousel and the header click handlers read. It must be
            // filled before the carousel starts.
            ProductManager.getInstance().setProducts(products);

            // This check runs before the list is refilled, so only the first non-empty load posts
            // the runnable. Later refreshes reuse the running cycle instead of adding a second
            // one.
            if(this.products.size() == 0){
                scrollHandler.post(scrollRunnable);
            }
            this.products.clear();
            this.products.addAll(products);

            loanAdapter.notifyDataSetChanged();
        }
    }

    private void initHeadView(){
        // Inflated with no parent and handed to addHeaderView, so it sits above the adapter rows.
        // The lookups here supply the views that initData and initListeners use.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_head_layout,null);
        recommendGoImage = headView.findViewById(R.id.home_recommend_go);
        recommendLogo = headView.findViewById(R.id.home_recommend_logo);
        recommendLayout = headView.findViewById(R.id.home_recommend_layout);
        recommendName = headView.findViewById(R.id.home_recommend_name);
        moreLoanText = headView.findViewById(R.id.home_more_loan_tv);
        loanLayout = headView.findViewById(R.id.home_fragment_head_loan_layout);
        loanLogo = headView.findViewById(R.id.home_fragment_head_loan_logo);
        loanName = headView.findViewById(R.id.home_fragment_head_loan_name);
        mRecyclerView.addHeaderView(headView);
    }

    /**
     * Advances the featured loan by one and wraps around. With three cached products and loanIndex
     * 3, the check 4 > 3 resets it to 0, item 0 is shown and loanIndex becomes 1. The
     * recommendation is drawn separately at random, so it can repeat or match the featured loan.
     * Nothing changes while the cache is empty.
     */
    private void refreshCarousel(){

        List<ProductBean> products = ProductManager.getInstance().getProducts();

        if(products.size() > 0){

            if(loanIndex+1 > products.size()){
                loanIndex = 0;
            }

            ImageInfo loanImageInfo = new ImageInfo(EmptyIfNull.nullToEmpty("https://img.loanhub.example" + products.get(loanIndex).pimage), loanLogo,CustomApplication.getInstance());
            ImageLoaderFactory.create().loadImage(loanImageInfo);
            loanName.setText(products.get(loanIndex).pname + "\u9ad8\u901a\u8fc7\u7387\u4ea7\u54c1\uff0c\u989d\u5ea6\u53ef\u5faa\u73af");
            loanIndex++;


            recommendIndex = new Random().nextInt(products.size());

            ImageInfo recommendImageInfo = new ImageInfo(EmptyIfNull.nullToEmpty("https://img.loanhub.example" + products.get(recommendIndex).pimage), recommendLogo,CustomApplication.getInstance());
            ImageLoaderFactory.create().loadImage(recommendImageInfo);
            recommendName.setText(products.get(recommendIndex).pname );


        }
    }

    @Override
    public void onIndexChanged(int index) {
        // A logged-out user is sent to LoginAct. Otherwise the product at index in the adapter
        // list goes to MainAct as a one-item list.
        if(!UserSession.getInstance().isLoggedIn()){
            launchActivity(LoginAct.class);
            mainAct.enterTransition();
        }else{
            List<ProductBean> products = new ArrayList<>();
            products.add(this.products.get(index));
            mainAct.showProducts(products);
        }
    }

    @Override
    public void onProductClick(String productId) {
        Bundle bundle = new Bundle();
        // Every product detail launch in this class passes the product id under the key pid.
        bundle.putString("pid",productId);
        launchActivity(ProductDetailAct.class,bundle);
        mainAct.enterTransition();
    }

    @Override
    public void showProducts(List<ProductBean> products) {
        updateLoanList(products);
    }

    @Override
    public void setLoading(boolean loading) {
        // Runs for both true and false, and either way stops the pull-to-refresh indicator.
        mRecyclerView.refreshComplete();
    }

    @Override
    protected void initPresenter() {
        // Must run before initData, which calls presenter.loadProductList;
        // BaseFragment.onCreateView keeps that order.
        presenter = new ProductListPresenter(this,this);
    }


    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // position indexes applyLoans, the same list getApplyLoans returns.
        bundle.putString("pid",applyLoans.get(position).product_id);
        launchActivity(ProductDetailAct.class,bundle);
        mainAct.enterTransition();
    }

    @Override
    public void appendProducts(List<ProductBean> products) {
        setLoopProducts(products);
    }

    @Override
    protected void initData() {
        // Must come first, because the animation below and initListeners both use the header views
        // looked up here.
        initHeadView();

        loopProducts = new ArrayList<>();
        products = new ArrayList<>();

        Animation breatheAnim = AnimationUtils.loadAnimation(mainAct,R.anim.breathe_anim);

        recommendGoImage.startAnimation(breatheAnim);

        applyLoans = new ArrayList<>();
        stringList = new ArrayList<>();

        // The adapter gets the products list, which updateLoanList later clears and refills before
        // calling notifyDataSetChanged.
        loanAdapter = new TypeLoanListItemAdapter(mainAct, products, R.layout.type_loan_list_item_layout, this);

        XRecyclerViewHelper.setupRefreshOnly(mRecyclerView, new LinearLayoutManager(mainAct));

        mRecyclerView.setAdapter(loanAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Starts the first load; pull-to-refresh in initListeners repeats the same call.
        presenter.loadProductList(mainAct);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_layout;
    }

    @Override
    protected void initListeners() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadProductList(mainAct);
            }

            @Override
            public void onLoadMore() {
            }
        });

        loanAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", products.get(position).id);
                launchActivity(ProductDetailAct.class,bundle);
                mainAct.enterTransition();
            }
        });


        RxView.clicks(loanLayout)
                .throttleFirst(1L,TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        List<ProductBean> products = ProductManager.getInstance().getProducts();
                        if(products != null && products.size() > 0){
                            Bundle bundle = new Bundle();
                            // loanIndex sits one past the loan that refreshCarousel or
                            // updateLoanList last displayed, so loanIndex-1 is the loan on screen.
                            bundle.putString("pid",products.get(loanIndex-1).id);
                            launchActivity(ProductDetailAct.class,bundle);
                            mainAct.enterTransition();
                        }

                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });


        RxView.clicks(recommendLayout)
                .throttleFirst(1L,TimeUnit.SECONDS)
                .subscribe(new SimpleSubscriber<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        List<ProductBean> products = ProductManager.getInstance().getProducts();
                        if(products != null && products.size() > 0){
                            // Branches on login state: a logged-out user opens the detail screen,
                            // and a logged-in user has the product passed to MainAct.showProducts.
                            if(!UserSession.getInstance().isLoggedIn()){
                                Bundle bundle = new Bundle();
                                bundle.putString("pid",products.get(recommendIndex).id);
                                launchActivity(ProductDetailAct.class,bundle);
                                mainAct.enterTransition();
                            }else{
                                List<ProductBean> list = new ArrayList<>();
                                list.add(products.get(recommendIndex));
                                mainAct.showProducts(list);
                            }

                        }


                    }

                    @Override
                    public void setLoading(boolean isLoading) {

                    }
                });



        bindMoreLoanClick(moreLoanText);


    }



    @Override
    public void onConfirm() {
        // Both dialog and dialogProduct come from showRecommendDialog, so this confirmation
        // relates to the product that dialog showed.
        dialog.cancel();
        Bundle bundle = new Bundle();
        bundle.putString("pid",dialogProduct.id);
        launchActivity(ProductDetailAct.class,bundle);
        mainAct.enterTransition();
    }


    public List<NewApplyLoan> getApplyLoans() {
        return applyLoans;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host. mainAct must be set here because
        // initData uses it later in onCreateView.
        mainAct = (MainAct) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the reposting runnable so the header refresh cycle ends with the fragment.
        scrollHandler.removeCallbacks(scrollRunnable);
    }
}
