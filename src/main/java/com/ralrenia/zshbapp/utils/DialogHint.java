/*
 * Builds a hint dialog from the dialog_text_hint layout with the Dialog style. The Builder takes a
 * context and a flag string, and create() inflates the layout and picks the hint image from the
 * flag.
 */
package com.ralrenia.zshbapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralrenia.zshbapp.R;

public class DialogHint extends Dialog{
  public DialogHint(Context context){
    super(context);
  }

  public DialogHint(Context context, int themeResId){
    super(context, themeResId);
  }

  /**
   * 复制
   */
  public static class Builder{
    private Context context;
    private View contentView;
    private String flag;
    /**
     * The flag must be non-null, because create() switches on it and a switch on a null String
     * throws.
     */
    public Builder(Context context,String flag){
      this.context = context;
      this.flag = flag;
    }

    public Builder setContentView(View v){
      this.contentView = v;
      return this;
    }

    public CustomDialog create(){
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
      View layout = inflater.inflate(R.layout.dialog_text_hint,null);
      dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      ImageView ivDialogHint = layout.findViewById(R.id.dialog_hint);
      dialog.setContentView(layout);

      // Touches outside the dialog don't dismiss it, while the back key keeps the default Dialog
      // behaviour.
      dialog.setCanceledOnTouchOutside(false);
      // Only "copy" sets an image; any other flag keeps whatever image the layout declares.
      switch (flag){
        case "copy":
          ivDialogHint.setImageResource(R.mipmap.icon_copy);
          break;
      }
      return dialog;
    }
  }
}
