/*
 * Builds the confirmation shown before coins are spent on an answer. newInstance stores the cost
 * in the arguments bundle, and onCreateDialog reads it back for the message and passes each button
 * press to the host activity, which must implement BuyHintListener.
 */
package com.lorretix.rebus;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks whether to buy the answer of the puzzle for the given number of coins. The host activity
 * is the listener.
 */
public class BuyHintDialog extends DialogFragment {

    public interface BuyHintListener {
        void onHintPurchased(DialogFragment dialog);

        void onDialogDismissed(DialogFragment dialog);
    }

    /**
     * Keeping the cost in the arguments, not in a field, lets it survive when the system rebuilds
     * the fragment through its no-argument constructor.
     */
    public static BuyHintDialog newInstance(int cost) {
        Bundle args = new Bundle();
        args.putInt("cost", cost);
        BuyHintDialog dialog = new BuyHintDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity does not implement
        // BuyHintListener.
        BuyHintListener listener = (BuyHintListener) requireActivity();
        return new AlertDialog.Builder(requireActivity())
                .setMessage("Купить ответ за " + requireArguments().getInt("cost") + " монет?")
                .setPositiveButton("Да", (d, which) -> listener.onHintPurchased(this))
                .setNegativeButton("Нет", (d, which) -> listener.onDialogDismissed(this))
                .create();
    }
}
