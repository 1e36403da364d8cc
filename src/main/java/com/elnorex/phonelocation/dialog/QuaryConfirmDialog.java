/*
 * Confirmation dialog with OK and cancel buttons, centred and 280 dp wide, whose message can be
 * preset from a type and a phone number. Every constructor calls init, which inflates the layout
 * and binds the three text views, so the chainable setters work only after construction. The
 * setters replace the preset text only when given a non-empty string. Either button calls the
 * optional OnClickListener and then dismisses the dialog.
 */
package com.elnorex.phonelocation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.util.DensityUtil;

public class QuaryConfirmDialog extends Dialog implements View.OnClickListener{


    private String phoneNumber;


    /**
     * The values 1 and 2 pick one of two preset messages in init; any other value leaves the
     * layout's own text in place.
     */
    private int type = 1;

    private Context context;
    private TextView okTextView;
    private TextView cancelTextView;
    private TextView desTextView;

    private QuaryConfirmDialog.OnClickListener onClickListener;

    public QuaryConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    /**
     * phoneNumber and type are assigned before init because init reads both to build the message.
     */
    public QuaryConfirmDialog(@NonNull Context context,int type,String phoneNumber) {
        super(context,R.style.myDialogTheme);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.type = type;
        init();
    }

    protected QuaryConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        init();
    }

    /**
     * Null or empty text leaves the current label unchanged, since TextUtils.isEmpty treats both
     * as empty; the method returns this for chaining.
     */
    public QuaryConfirmDialog setOkButtonText(String okButtonText){
        if(!TextUtils.isEmpty(okButtonText)) {
            okTextView.setText(okButtonText);
        }
        return this;
    }
    public QuaryConfirmDialog setDesMessage(String desMessage){
        if(!TextUtils.isEmpty(desMessage)){
            desTextView.setText(desMessage);
        }
        return this;
    }

    public QuaryConfirmDialog setCancelButtonText(String cancelButtonText){
        if(!TextUtils.isEmpty(cancelButtonText)){
            cancelTextView.setText(cancelButtonText);
        }
        return this;
    }

    public QuaryConfirmDialog setOnClickListener(QuaryConfirmDialog.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }
    private void init(){
        setContentView(R.layout.dialog_quary_confirm);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        // If getWindow() returns null, layoutParams stays null and sizing is skipped, so the
        // second check also guards the later use of window.
        if(window!=null) {
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
        }
        if(layoutParams!=null) {
            layoutParams.width = DensityUtil.dp2px(280.0F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        // The cancel view gets this listener here and is then stored in cancelTextView; both refer
        // to R.id.bt_cancel.
        findViewById(R.id.bt_cancel).setOnClickListener(this);
        okTextView = findViewById(R.id.bt_ok);
        cancelTextView = findViewById(R.id.bt_cancel);

        desTextView = findViewById(R.id.desTextView);

        okTextView.setOnClickListener(this);

        if(type==1){
            desTextView.setText("确定定位"+phoneNumber+"好友的位置吗 ？");
        }else
        if(type==2){
            desTextView.setText("确定定位"+phoneNumber+"号码的归属地位置吗 ？");
        }
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by view id: the listener callback runs before dismiss(), and with
        // no listener set the dialog just closes.
        switch (v.getId()){
            case R.id.bt_cancel:
                if(onClickListener!=null) {
                    onClickListener.onCancel();
                }
                dismiss();
                break;
            case R.id.bt_ok:
                if(onClickListener!=null) {
                    onClickListener.onOk();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the two buttons, set through setOnClickListener, which replaces any earlier
     * listener.
     */
    public interface OnClickListener{
        void onOk();
        void onCancel();
    }
}
