/*
 * Gives typed access to one item's views from the item_board layout: two TextViews and an
 * ImageView, under a MaterialCardView root. inflate builds the item and passes it to bind. bind
 * finds the three children by id and throws, naming the first missing one, if any is absent.
 */
package com.ralravex.moodboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralravex.moodboard.R;

public final class ItemBoardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView boardDate;

  @NonNull
  public final TextView boardName;

  @NonNull
  public final ImageView boardThumbnail;

  private ItemBoardBinding(@NonNull MaterialCardView rootView, @NonNull TextView boardDate,
      @NonNull TextView boardName, @NonNull ImageView boardThumbnail) {
    this.rootView = rootView;
    this.boardDate = boardDate;
    this.boardName = boardName;
    this.boardThumbnail = boardThumbnail;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params. The item is
    // added by hand only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run board_date, board_name, then board_thumbnail, and break stops at the first
    // failure so that id names that view.
    missingId: {
      id = R.id.board_date;
      TextView boardDate = ViewBindings.findChildViewById(rootView, id);
      if (boardDate == null) {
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

      // The root here is a MaterialCardView rather than a ConstraintLayout, so bind must be given
      // one or this cast throws ClassCastException.
      return new ItemBoardBinding((MaterialCardView) rootView, boardDate, boardName,
          boardThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
