/*
 * Gives typed access to the single swatch_color view of the item_color_swatch layout, under a
 * FrameLayout root. inflate builds the item and passes it to bind, which throws an exception
 * naming swatch_color when that child is absent.
 */
package com.ralravex.moodboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralravex.moodboard.R;

public final class ItemColorSwatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under swatch_color is accepted without a cast failure.
   */
  @NonNull
  public final View swatchColor;

  private ItemColorSwatchBinding(@NonNull FrameLayout rootView, @NonNull View swatchColor) {
    this.rootView = rootView;
    this.swatchColor = swatchColor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorSwatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorSwatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color_swatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorSwatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swatch_color;
      View swatchColor = ViewBindings.findChildViewById(rootView, id);
      if (swatchColor == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ItemColorSwatchBinding((FrameLayout) rootView, swatchColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
