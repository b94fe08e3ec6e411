package com.ralvirel.app.util;

import android.content.Context;

import com.ralvirel.app.dialog.BottomBtnItemDialog;
import com.ralvirel.app.listener.PositionListener;

public class BottomDialogs {
    /**
     * stringResIds holds string resource ids, one item per id; every item shares the same listener and
     * tag.
     */
    public static BottomBtnItemDialog showBottomDialog(Context context, int[] stringResIds,PositionListener listener,String tag) {
        BottomBtnItemDialog mBottomDialog = new BottomBtnItemDialog(context).createDialog().setCanceledOnTouchOutside(true);
        for (int i = 0; i < stringResIds.length; i++) {
            mBottomDialog.addItem(context.getResources().getString(stringResIds[i]), null, listener,tag);
        }
        mBottomDialog.show();
        return mBottomDialog;
    }
}
