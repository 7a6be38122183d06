/*
 * Builds a centred dialog with a single delete row for one entry of a conversation list. Tapping
 * the row tells the PriorityListener to refresh and then closes the dialog. Context, list,
 * position and listener arrive only through the four-argument constructor, and the no-argument
 * constructor leaves them all null. Both the row click and the window width depend on those
 * fields. The window is sized from the stored context's screen width and dimmed behind.
 */
package com.dorrivex.msmm.Widget.Dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMConversation;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.fragment.PriorityListener;
import com.dorrivex.msmm.Utils.ViewUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class DeleteMsgDialog extends DialogFragment {

    private Context context;
    private int position;
    private ArrayList<EMConversation> emConversations;
    private PriorityListener priorityListener;

    public DeleteMsgDialog() {
    }

    public DeleteMsgDialog(Context context, ArrayList<EMConversation> emConversations, int position, PriorityListener priorityListener) {
        this.position = position;
        this.context = context;
        this.emConversations = emConversations;
        this.priorityListener = priorityListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same style is passed again to the Dialog constructor in onCreateDialog, so the
        // window gets it whichever path applies it.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.CustomDatePickerDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.del_view, null, false);
        LinearLayout ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ArrayList.get throws IndexOutOfBoundsException when position is outside the
                // list, so position must index the list passed in.
                EMConversation emConversation = emConversations.get(position);
                priorityListener.refreshPriorityUI();
                dismiss();
            }
        });
        dialog.setContentView(view);
        // Touching outside cancels the dialog without calling the listener, so no refresh happens
        // on that path.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        int width = ViewUtil.getScreenWidth(context);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.dimAmount = 0.6f;
        wlp.gravity = Gravity.CENTER;
        // Width is 80 percent of the screen width, truncated to an int; for example a 1080 px
        // screen gives an 864 px wide dialog.
        wlp.width = (int) (width * 0.8);
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        dialog.show();
        return dialog;
    }
}
