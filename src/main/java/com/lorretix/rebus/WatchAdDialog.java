/*
 * Builds the offer shown when the player cannot afford an answer. newInstance puts the cost into
 * the arguments bundle, and onCreateDialog reads it back for the message and passes each button
 * press to the host activity, which must implement WatchAdListener.
 */
package com.lorretix.rebus;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells that the answer costs more coins than the player has and offers a rewarded ad for 5
 * coins. The host activity is the listener.
 */
public class WatchAdDialog extends DialogFragment {

    public interface WatchAdListener {
        void onWatchAdRequested(DialogFragment dialog);

        void onDialogCancelled(DialogFragment dialog);
    }

    public static WatchAdDialog newInstance(int cost) {
        Bundle args = new Bundle();
        args.putInt("cost", cost);
        WatchAdDialog dialog = new WatchAdDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host does not implement WatchAdListener; the
        // dialog only reports the choice and grants no coins itself.
        WatchAdListener listener = (WatchAdListener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setMessage("Ответ стоит " + requireArguments().getInt("cost")
                        + " монет. Посмотреть рекламу и получить 5 монет?")
                .setPositiveButton("Да", (d, which) -> listener.onWatchAdRequested(this))
                .setNegativeButton("Нет", (d, which) -> listener.onDialogCancelled(this))
                .create();
    }
}
