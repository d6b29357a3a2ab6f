/*
 * Gives typed access to the board screen's views in the fragment_board layout: a BoardCanvasView,
 * ten ImageButtons, two LinearLayouts and a TextView, all under a ConstraintLayout root. inflate
 * builds the view tree and passes it to bind. bind resolves each child by id in a fixed order and
 * constructs the binding only if all fourteen are found. Otherwise it throws a
 * NullPointerException naming the first id that failed, so no field of a constructed instance is
 * null.
 */
package com.ralravex.moodboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralravex.moodboard.R;
import com.ralravex.moodboard.ui.board.BoardCanvasView;

public final class FragmentBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the looked-up view to this type, so a view of another class under board_canvas
   * raises ClassCastException there rather than being stored.
   */
  @NonNull
  public final BoardCanvasView boardCanvas;

  @NonNull
  public final ImageButton btnAddShape;

  @NonNull
  public final ImageButton btnAddSwatch;

  @NonNull
  public final ImageButton btnAddText;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnDeleteElement;

  @NonNull
  public final ImageButton btnPreset;

  @NonNull
  public final ImageButton btnRedo;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnUndo;

  @NonNull
  public final LinearLayout elementToolBar;

  @NonNull
  public final TextView presetLabel;

  @NonNull
  public final LinearLayout topToolbar;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so each argument
   * is non-null.
   */
  private FragmentBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoardCanvasView boardCanvas, @NonNull ImageButton btnAddShape,
      @NonNull ImageButton btnAddSwatch, @NonNull ImageButton btnAddText,
      @NonNull ImageButton btnClear, @NonNull ImageButton btnDeleteElement,
      @NonNull ImageButton btnPreset, @NonNull ImageButton btnRedo, @NonNull ImageButton btnSave,
      @NonNull ImageButton btnShare, @NonNull ImageButton btnUndo,
      @NonNull LinearLayout elementToolBar, @NonNull TextView presetLabel,
      @NonNull LinearLayout topToolbar) {
    this.rootView = rootView;
    this.boardCanvas = boardCanvas;
    this.btnAddShape = btnAddShape;
    this.btnAddSwatch = btnAddSwatch;
    this.btnAddText = btnAddText;
    this.btnClear = btnClear;
    this.btnDeleteElement = btnDeleteElement;
    this.btnPreset = btnPreset;
    this.btnRedo = btnRedo;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnUndo = btnUndo;
    this.elementToolBar = elementToolBar;
    this.presetLabel = presetLabel;
    this.topToolbar = topToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and parent, when given, only supplies layout
    // params. The root is added by hand if attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the ids. If several views are missing, only the first
    // in this order is reported, because break leaves the block at once with id set to it.
    missingId: {
      id = R.id.board_canvas;
      BoardCanvasView boardCanvas = ViewBindings.findChildViewById(rootView, id);
      if (boardCanvas == null) {
        break missingId;
      }

      id = R.id.btn_add_shape;
      ImageButton btnAddShape = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShape == null) {
        break missingId;
      }

      id = R.id.btn_add_swatch;
      ImageButton btnAddSwatch = ViewBindings.findChildViewById(rootView, id);
      if (btnAddSwatch == null) {
        break missingId;
      }

      id = R.id.btn_add_text;
      ImageButton btnAddText = ViewBindings.findChildViewById(rootView, id);
      if (btnAddText == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_delete_element;
      ImageButton btnDeleteElement = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteElement == null) {
        break missingId;
      }

      id = R.id.btn_preset;
      ImageButton btnPreset = ViewBindings.findChildViewById(rootView, id);
      if (btnPreset == null) {
        break missingId;
      }

      id = R.id.btn_redo;
      ImageButton btnRedo = ViewBindings.findChildViewById(rootView, id);
      if (btnRedo == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_undo;
      ImageButton btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.element_tool_bar;
      LinearLayout elementToolBar = ViewBindings.findChildViewById(rootView, id);
      if (elementToolBar == null) {
        break missingId;
      }

      id = R.id.preset_label;
      TextView presetLabel = ViewBindings.findChildViewById(rootView, id);
      if (presetLabel == null) {
        break missingId;
      }

      id = R.id.top_toolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind needs a ConstraintLayout as its argument
      // or the cast throws ClassCastException.
      return new FragmentBoardBinding((ConstraintLayout) rootView, boardCanvas, btnAddShape,
          btnAddSwatch, btnAddText, btnClear, btnDeleteElement, btnPreset, btnRedo, btnSave,
          btnShare, btnUndo, elementToolBar, presetLabel, topToolbar);
    }
    // Here id is the last one assigned before break. For example, if btn_redo is absent but all
    // earlier views exist, the message names btn_redo's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
