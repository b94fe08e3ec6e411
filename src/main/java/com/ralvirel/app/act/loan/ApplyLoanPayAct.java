/*
 * Collects a claim for a failed loan application on one product: the user's login account and
 * password for that product, plus up to three screenshots. submitPayForm validates the inputs and
 * uploads the images as multipart parts through presenter.uploadImages. showUploadImage then posts
 * a form through presenter.submitFormData with the returned image ids and urls, the stored user
 * token and the product id. showSuccess opens ApiLoanSuccessAct with isPay set. Each screenshot
 * slot's click sets currentImageIndex, and onPhotoReady uses it to store the picked file in that
 * slot.
 */
package com.ralvirel.app.act.loan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.ralvirel.app.R;
import com.ralvirel.app.act.base.BaseAct;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.model.UploadImage;
import com.ralvirel.app.presenter3.UploadPresenter;
import com.ralvirel.app.rx.SimpleSubscriber;
import com.ralvirel.app.util.EmptyIfNull;
import com.ralvirel.app.util.SpUtils;
import com.ralvirel.app.util.ToastUtils;
import com.ralvirel.app.util.photo.OnPhotoReadyListener;
import com.ralvirel.app.util.photo.PhotoPicker;
import com.ralvirel.app.util.photo.PhotoUtils;
import com.ralvirel.app.view.home.UploadImageView;
import com.ralvirel.app.widget.LoadingView;
import com.jakewharton.rxbinding.view.RxView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyLoanPayAct extends BaseAct<UploadPresenter> implements OnPhotoReadyListener,
        UploadImageView {

    private PhotoPicker photoPicker;
    /**
     * Screenshot files for slots 0, 1 and 2. Only the first is required, and any slot still null
     * is left out of the upload.
     */
    private File imageFile1, imageFile2, imageFile3;
    /**
     * Set by a slot's click just before the chooser opens, and read in onPhotoReady to choose the
     * slot that gets the picture.
     */
    private int currentImageIndex; // 当前选择的图片
    /**
     * The intent extras that carry pid, name and img. It is null when the activity was started
     * without extras, and then showUploadImage sends nothing.
     */
    private Bundle productBundle;

    @Bind(R.id.apply_loan_pay_logo)
    ImageView mLogo;
    @Bind(R.id.apply_loan_pay_name)
    TextView mPName;
    @Bind(R.id.apply_loan_pay_account_ed)
    EditText mAccountEd;
    @Bind(R.id.apply_loan_pay_psw_ed)
    EditText mPswEd;
    @Bind(R.id.apply_loan_pay_img_1)
    ImageView mImg1;
    @Bind(R.id.apply_loan_pay_img_2)
    ImageView mImg2;
    @Bind(R.id.apply_loan_pay_img_3)
    ImageView mImg3;
    @Bind(R.id.apply_loan_pay_submit)
    TextView mSubmit;
    @Bind(R.id.apply_loan_pay_lv)
    LoadingView mLoadingView;

    private void submitPayForm() {
        if (mAccountEd.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入贷款产品登录账号");
            return;
        }
        if (mPswEd.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入贷款产品登录密码");
            return;
        }
        if (imageFile1 == null) {
            ToastUtils.show(this, "请上传贷款申请失败截图");
            return;
        }

        // Each image present becomes a part under the same field name image[], in slot order. With
        // the first two screenshots picked, two parts are sent.
        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();

        parts.add(MultipartBody.Part.createFormData("image[]", imageFile1.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), imageFile1)));
        if (imageFile2 != null) {
            parts.add(MultipartBody.Part.createFormData("image[]", imageFile2.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile2)));
        }
        if (imageFile3 != null) {
            parts.add(MultipartBody.Part.createFormData("image[]", imageFile3.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), imageFile3)));
        }
        mLoadingView.setVisibility(View.VISIBLE);
        presenter.uploadImages(this, parts);
    }

    private void pickImage() {
        // The picker is created on first use and then reused, so onActivityResult hands results to
        // the same picker that opened the chooser.
        if (photoPicker == null) {
            photoPicker = new PhotoPicker(this, this);
        }
        photoPicker.showChooser();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_loan_pay_layout;
    }

    @Override
    protected void initView() {
        setTitle("申请拒就赔");

        productBundle = getIntent().getExtras();
        if (productBundle != null) {
            ImageInfo productImg =
                    new ImageInfo(EmptyIfNull.nullToEmpty("https://img.loan-app.example" + productBundle
                            .getString("img")), mLogo, this);

            ImageLoaderFactory.create().loadImage(productImg);
            mPName.setText(productBundle.getString("name"));
        }
        // Replaces the default password masking, so the password is displayed as typed.
        mPswEd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * Every click stream lets the first click through and drops the rest for one second, so a
     * double tap cannot open the chooser or submit twice.
     */
    @Override
    protected void bindListeners() {
        // 选择截图
        RxView.clicks(mImg1).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void setLoading(boolean isShow) {

            }

            @Override
            public void onSuccess(Void data) {
                currentImageIndex = 0;
                pickImage();
            }
        });

        RxView.clicks(mImg2).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void setLoading(boolean isShow) {

            }

            @Override
            public void onSuccess(Void data) {
                currentImageIndex = 1;
                pickImage();
            }
        });

        RxView.clicks(mImg3).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void setLoading(boolean isShow) {

            }

            @Override
            public void onSuccess(Void data) {
                currentImageIndex = 2;
                pickImage();
            }
        });

        // 申请按钮
        RxView.clicks(mSubmit).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new SimpleSubscriber<Void>() {
            @Override
            public void setLoading(boolean isShow) {

            }

            @Override
            public void onSuccess(Void data) {
                submitPayForm();
            }
        });
    }

    @Override
    public void showUploadImage(UploadImage uploadImage) {
        if (productBundle != null) {
            Map<String, Object> formData = new HashMap<String, Object>();
            // Both token and tokenuid must exist in the user_info preferences, because toString is
            // called on their values directly.
            Map<String, ?> user = SpUtils.readAll(this, "user_info");

            formData.put("token", user.get("token").toString());
            formData.put("tokenuid", user.get("tokenuid").toString());
            formData.put("p_username", mAccountEd.getText().toString().trim());
            formData.put("p_password", mPswEd.getText().toString().trim());
            formData.put("product_id", productBundle.getString("pid"));
            formData.put("image_ids", uploadImage.ids);
            formData.put("image_urls", uploadImage.urls);
            presenter.submitFormData(formData);
        }
    }

    @Override
    public void setLoading(boolean isShow) {
        if (isShow) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new UploadPresenter(this, this);
    }

    @Override
    public void showSuccess() {
        // productBundle is changed in place, so ApiLoanSuccessAct receives pid, name and img along
        // with isPay.
        mLoadingView.setVisibility(View.GONE);
        // Called when the submission succeeds: the page goes to the success screen, with isPay set
        // to true, and then closes.
        productBundle.putBoolean("isPay", true);
        openActivity(ApiLoanSuccessAct.class, productBundle);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        exitTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 选图结果
        if ((requestCode == 7 || requestCode == 6) && requestCode != 0) {
            try {
                photoPicker.handleResult(data);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.photo_upload_fail, true);
            }
        }
    }

    @Override
    public void onPhotoReady(String fileName, File photoFile, Bitmap bitmap, Uri uri) {
        // Saves the picked image, then previews it in its slot. Filling slot 0 reveals slot 1, and
        // filling slot 1 reveals slot 2, so screenshots are added in order. An index outside 0 to
        // 2 stores no file, and the preview goes to the first slot.
        PhotoUtils.saveImage(this, fileName, photoFile, bitmap, uri);

        ImageInfo imageInfo = new ImageInfo();

        imageInfo.url = photoFile.getPath();
        imageInfo.context = this;
        imageInfo.imageView = mImg1;
        if (currentImageIndex == 0) {
            imageFile1 = photoFile;
            imageInfo.imageView = mImg1;
            mImg2.setVisibility(View.VISIBLE);
        } else if (currentImageIndex == 1) {
            imageFile2 = photoFile;
            imageInfo.imageView = mImg2;
            mImg3.setVisibility(View.VISIBLE);
        } else if (currentImageIndex == 2) {
            imageFile3 = photoFile;
            imageInfo.imageView = mImg3;
        }
        ImageLoaderFactory.create().loadImage(imageInfo);
    }
}
