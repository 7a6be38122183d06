package com.dorrivex.msmm.Widget.Dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListAdapter;

/**
 * List dialog over the caller's adapter; a tap reports the row index and closes the dialog.
 */
public class SelectDialogFragment extends DialogFragment {
    private ListAdapter adapter;
    private DialogInterface.OnClickListener listener;

    public static void show(FragmentManager manager, ListAdapter adapter, DialogInterface.OnClickListener listener) {
        SelectDialogFragment fragment = new SelectDialogFragment();
        fragment.adapter = adapter;
        fragment.listener = listener;
        fragment.show(manager, SelectDialogFragment.class.getSimpleName());
    }

    /**
     * A copy that the system re-creates after a rotation or a restore has lost the caller's adapter
     * and listener, so it closes; the caller's row opens a full one again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (adapter == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setAdapter(adapter, listener).create();
    }
}
