/*
 * A pay-mode row inflated from a layout with a label, an icon and a radio button. The radio
 * button's checked state is the row's Checkable state: isChecked, setChecked and toggle all
 * delegate to it, and the view keeps no flag of its own.
 */
package com.belnofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnofen.app.R;

public class SingleCheckView extends LinearLayout implements Checkable {
    private TextView tvPayMode;
    private RadioButton rdoCheck;
    private ImageView ivPayMode;

    public SingleCheckView(Context context) {
        super(context);

        initView(context);
    }
    public SingleCheckView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public SingleCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Every constructor calls this. With attachToRoot true, the inflated children are added to
     * this layout and the call returns this view, so the lookups search its own children.
     */
    void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pay_mode, this, true);
        tvPayMode = v.findViewById(R.id.tvPayMode);
        rdoCheck = v.findViewById(R.id.rdoCheck);
        ivPayMode = v.findViewById(R.id.ivPayMode);
    }

    @Override
    public boolean isChecked() {
        return rdoCheck.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        rdoCheck.setChecked(checked);
    }

    @Override
    public void toggle() {
        rdoCheck.toggle();
    }

    public void setText(String text) {
        tvPayMode.setText(text);
    }

    /**
     * resId is a drawable resource id, passed straight to the icon.
     */
    public void setImage(int resId) {
        ivPayMode.setImageResource(resId);
    }
}
