/*
 * Gives typed access to the views of the fragment_palette layout: two TextViews, a LinearLayout
 * and three RecyclerViews, all under a ConstraintLayout root. inflate creates the tree and passes
 * it to bind, which looks up the six children by id in a fixed order. A binding is built only when
 * all six resolve. Otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.ralravex.moodboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralravex.moodboard.R;

public final class FragmentPaletteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activePresetName;

  /**
   * extractedSection is a LinearLayout separate from recyclerExtracted, and bind requires both, so
   * a layout that drops either one makes bind throw.
   */
  @NonNull
  public final LinearLayout extractedSection;

  @NonNull
  public final TextView paletteTitle;

  @NonNull
  public final RecyclerView recyclerExtracted;

  @NonNull
  public final RecyclerView recyclerFreePresets;

  @NonNull
  public final RecyclerView recyclerPremiumPresets;

  private FragmentPaletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activePresetName, @NonNull LinearLayout extractedSection,
      @NonNull TextView paletteTitle, @NonNull RecyclerView recyclerExtracted,
      @NonNull RecyclerView recyclerFreePresets,
      @NonNull RecyclerView recyclerPremiumPresets) {
    this.rootView = rootView;
    this.activePresetName = activePresetName;
    this.extractedSection = extractedSection;
    this.paletteTitle = paletteTitle;
    this.recyclerExtracted = recyclerExtracted;
    this.recyclerFreePresets = recyclerFreePresets;
    this.recyclerPremiumPresets = recyclerPremiumPresets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added to parent by hand afterwards, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaletteBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go active_preset_name, extracted_section, palette_title, then the three
    // recyclers. A break at any step keeps id at that step; for example, a layout missing only
    // recycler_free_presets reports that id.
    missingId: {
      id = R.id.active_preset_name;
      TextView activePresetName = ViewBindings.findChildViewById(rootView, id);
      if (activePresetName == null) {
        break missingId;
      }

      id = R.id.extracted_section;
      LinearLayout extractedSection = ViewBindings.findChildViewById(rootView, id);
      if (extractedSection == null) {
        break missingId;
      }

      id = R.id.palette_title;
      TextView paletteTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteTitle == null) {
        break missingId;
      }

      id = R.id.recycler_extracted;
      RecyclerView recyclerExtracted = ViewBindings.findChildViewById(rootView, id);
      if (recyclerExtracted == null) {
        break missingId;
      }

      id = R.id.recycler_free_presets;
      RecyclerView recyclerFreePresets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFreePresets == null) {
        break missingId;
      }

      id = R.id.recycler_premium_presets;
      RecyclerView recyclerPremiumPresets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPremiumPresets == null) {
        break missingId;
      }

      return new FragmentPaletteBinding((ConstraintLayout) rootView, activePresetName,
          extractedSection, paletteTitle, recyclerExtracted, recyclerFreePresets,
          recyclerPremiumPresets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
