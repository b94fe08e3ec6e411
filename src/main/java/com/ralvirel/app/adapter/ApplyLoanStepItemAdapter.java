/*
 * Binds each loan-application step row to its description text and an icon, loaded from a fixed
 * host prefix joined with the step's image path. Rows get no click handling beyond the row click
 * BaseAdapter attaches.
 */
package com.ralvirel.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvirel.app.R;
import com.ralvirel.app.imageloader.ImageLoaderFactory;
import com.ralvirel.app.model.ApplyLoanStep;
import com.ralvirel.app.model.ImageInfo;
import com.ralvirel.app.util.EmptyIfNull;

import java.util.List;

/**
 * 申请贷款步骤列表适配器
 */

public class ApplyLoanStepItemAdapter extends BaseAdapter<ApplyLoanStep.LoanStep> {

    /**
     * 构造函数
     */
    public ApplyLoanStepItemAdapter(Context context, List<ApplyLoanStep.LoanStep> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, ApplyLoanStep.LoanStep info, final int position) {

        TextView textTv = holder.getView(R.id.apply_loan_step_item_content);
        ImageView stepIcon = holder.getView(R.id.apply_loan_step_item_img);
        textTv.setText(info.porcessdesc);
        // The combined URL goes to the shared ImageLoaderFactory, which the other list adapters
        // here also use for their icons.
        String resUrl = "https://img.appcdn.example" + info.porcessurl;
        ImageInfo img = new ImageInfo(EmptyIfNull.nullToEmpty(resUrl), stepIcon, context);
        ImageLoaderFactory.create().loadImage(img);

    }
}
