/*
 * A title-less dialog offering three choices for the retrieved data. Collect and discard each open
 * a warning confirmation first, while the third choice reports at once and closes. Choices reach
 * the caller through the RetrieveDialogOnClick callback as types 1, 2 or 3. Confirming dismisses
 * both dialogs and then reports the type. Cancelling dismisses both dialogs without reporting
 * anything.
 */
package com.mellaza.cs_umc.movingwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.UIUtils;

public class RetrieveDataDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes passed to the callback: one for the collect button, two for discard, three for
     * the do-nothing button.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    @BindView(R.id.buttonCollect)
    Button mButtonCollect;
    @BindView(R.id.buttonDiscard)
    Button mButtonDiscard;
    @BindView(R.id.buttonNothing)
    Button mButtonNothing;

    /**
     * Set only by the three-argument constructor. With the one-argument constructor it stays null.
     */
    private RetrieveDialogOnClick mDialogOnClick;
    /**
     * Created once in onCreate and reconfigured for each confirmation, so its texts and listeners
     * are overwritten on every prompt.
     */
    private SweetAlertDialog mSweetAlertDialog;

    public RetrieveDataDialog(Context context) {
        super(context);
    }

    public RetrieveDataDialog(Context context, int themeResId, RetrieveDialogOnClick onClick) {
        super(context, themeResId);
        mDialogOnClick = onClick;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDialogOnClick.onAttachedToWindow();
        L.debug("---RetrieveDataDialog-->>>","onAttachedToWindow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.retrieve_data_dialog);
        // Binding must follow setContentView so the three button IDs exist in the window.
        ButterKnife.bind(this);

        mButtonCollect.setOnClickListener(this);
        mButtonDiscard.setOnClickListener(this);
        mButtonNothing.setOnClickListener(this);


        mSweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Buttons with other IDs fall through and do nothing.
        switch (id) {

            case R.id.buttonCollect:
                showConfirmMsg(TYPE_ONE);
                break;
            case R.id.buttonDiscard:
                showConfirmMsg(TYPE_TWO);
                break;
            case R.id.buttonNothing:
                mDialogOnClick.OnRetrieveDialogClick(TYPE_THREE);
                dismiss();
                break;
        }
    }

    /**
     * Asks the user to confirm the chosen action before passing it on
     */
    private void showConfirmMsg(int type) {

        // Starts with the type-one texts, and only type two replaces them. Any other type
        // therefore gets the collect wording.
        String message = UIUtils.getTitle(R.string.data_collection_setup_info_type_one);
        String cancel = "No – return to menu";

        if (type == TYPE_TWO) {
            message = UIUtils.getTitle(R.string.data_collection_setup_info_type_two);
            cancel = "No – return to Current\nData";
        }

        mSweetAlertDialog.setTitleText("Info");
        mSweetAlertDialog.setContentText(message);
        mSweetAlertDialog.setConfirmText("Yes");
        // A final copy of the type, captured by the anonymous confirm listener.
        final int finalType = type;
        mSweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Both the alert and this dialog close before the callback fires, so the callback
                // runs with no dialog on screen.
                sweetAlertDialog.dismiss();
                dismiss();
                if (mDialogOnClick != null)
                    mDialogOnClick.OnRetrieveDialogClick(finalType);
            }
        });
        mSweetAlertDialog.setCancelText(cancel);
        mSweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                dismiss();
            }
        });
        // The back key cannot dismiss the alert, so the user must pick Yes or the cancel option.
        mSweetAlertDialog.setCancelable(false);
        mSweetAlertDialog.show();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Callback owned by the dialog's creator. It receives the chosen type code and the
     * attach-to-window notice.
     */
    public interface RetrieveDialogOnClick {

        void OnRetrieveDialogClick(int type);

        void onAttachedToWindow();
    }
}
