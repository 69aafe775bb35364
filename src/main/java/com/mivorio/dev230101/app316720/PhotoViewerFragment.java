/*
 * Builds its page from the arguments stored by newInstance. The ImageLoader passed in is kept only
 * in a field, and the framework does not restore fields when it recreates a fragment, so
 * onCreateView falls back to the shared instance. setCaptionsVisible writes the flag into the
 * arguments as well as the caption view, so a view created later starts in the latest state.
 */
package com.mivorio.dev230101.app316720;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the asset's image, its title and its caption. A long press on the
 * image opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
  private ImageLoader imageLoader;
  private TextView captionView;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionsVisible, ImageLoader imageLoader) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle args = new Bundle();
    args.putString("assetPath", assetPath);
    args.putString("title", title);
    args.putString("caption", caption);
    args.putBoolean("captionsVisible", captionsVisible);
    fragment.setArguments(args);
    fragment.imageLoader = imageLoader;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.photo_page, container, false);
    Bundle args = getArguments();
    ImageView photo = view.findViewById(R.id.photo);
    // Null after recreation, or when newInstance was given none.
    if (imageLoader == null) {
      imageLoader = ImageLoader.getInstance(getActivity());
    }
    imageLoader.loadAsset(args.getString("assetPath"), photo);
    getActivity().registerForContextMenu(photo);
    ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
    captionView = view.findViewById(R.id.caption);
    captionView.setText(args.getString("caption"));
    captionView.setVisibility(args.getBoolean("captionsVisible") ? View.VISIBLE : View.GONE);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the reference stops setCaptionsVisible from touching a destroyed view. After this
    // it updates only the arguments.
    captionView = null;
  }

  /**
   * Before the view exists, the flag is kept for it.
   */
  public void setCaptionsVisible(boolean visible, boolean animate) {
    if (getArguments() != null) {
      getArguments().putBoolean("captionsVisible", visible);
    }
    if (captionView != null) {
      captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
      // Only showing fades in, from fully transparent to opaque; hiding is immediate.
      if (animate && visible) {
        captionView.setAlpha(0f);
        captionView.animate().alpha(1f);
      }
    }
  }
}
