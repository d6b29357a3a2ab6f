/*
 * Gives typed access to one item's views from the item_gallery_board layout: two TextViews, an
 * ImageView and an ImageButton, under a MaterialCardView root. inflate builds the item and hands
 * it to bind. bind resolves the four children by id and, rather than returning a partial binding,
 * throws an exception naming the first missing one.
 */
package com.ralravex.moodboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralravex.moodboard.R;

public final class ItemGalleryBoardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView boardInfo;

  @NonNull
  public final TextView boardName;

  @NonNull
  public final ImageView boardThumbnail;

  @NonNull
  public final ImageButton btnDelete;

  private ItemGalleryBoardBinding(@NonNull MaterialCardView rootView, @NonNull TextView boardInfo,
      @NonNull TextView boardName, @NonNull ImageView boardThumbnail,
      @NonNull ImageButton btnDelete) {
    this.rootView = rootView;
    this.boardInfo = boardInfo;
    this.boardName = boardName;
    this.boardThumbnail = boardThumbnail;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached, with parent only supplying layout params. It is added by
    // hand when attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_gallery_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBoardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is board_info, board_name, board_thumbnail, btn_delete. If both board_name
    // and btn_delete are missing, break leaves id at board_name, and only that id is reported.
    missingId: {
      id = R.id.board_info;
      TextView boardInfo = ViewBindings.findChildViewById(rootView, id);
      if (boardInfo == null) {
        break missingId;
      }

      id = R.id.board_name;
      TextView boardName = ViewBindings.findChildViewById(rootView, id);
      if (boardName == null) {
        break missingId;
      }

      id = R.id.board_thumbnail;
      ImageView boardThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (boardThumbnail == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView, so bind throws ClassCastException on any other root
      // type.
      return new ItemGalleryBoardBinding((MaterialCardView) rootView, boardInfo, boardName,
          boardThumbnail, btnDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
