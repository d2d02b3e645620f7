/*
 * Shows one puzzle picture as a pager page and turns a tap on it into the start of that puzzle.
 * newInstance packs the picture id, page width, level and position into the arguments.
 * onCreateView builds a bare ImageView and hands decoding to LevelImageLoader in the background.
 * On a tap it starts RebusActivity with the level and position extras, then finishes the pager
 * activity.
 */
package com.lorretix.rebus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One page of the level pager: the puzzle picture, which opens the puzzle when tapped.
 */
public class LevelPageFragment extends Fragment {

    private static final String ARG_IMAGE_ID = "image_id", ARG_PAGE_WIDTH = "page_width",
            ARG_LEVEL = "level", ARG_POSITION = "position";

    public static LevelPageFragment newInstance(int imageId, int pageWidth, int level, int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID, imageId);
        args.putInt(ARG_PAGE_WIDTH, pageWidth);
        args.putInt(ARG_LEVEL, level);
        args.putInt(ARG_POSITION, position);
        LevelPageFragment fragment = new LevelPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int pageWidth = args.getInt(ARG_PAGE_WIDTH);
        ImageView imageView = new ImageView(getContext());
        // The asked height is half the page width, so a 1080-pixel page asks for at least
        // 1080×540. The loader keeps halving the picture while both sides stay at or above that
        // size.
        new LevelImageLoader(pageWidth, pageWidth / 2, imageView, getContext()).execute(args.getInt(ARG_IMAGE_ID));
        // Back from the puzzle opens a new pager, so this one closes.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RebusActivity.class);
            intent.putExtra(util.Settings.EXTRA_LEVEL, args.getInt(ARG_LEVEL));
            intent.putExtra(util.Settings.EXTRA_POSITION, args.getInt(ARG_POSITION));
            startActivity(intent);
            requireActivity().finish();
        });
        return imageView;
    }
}
