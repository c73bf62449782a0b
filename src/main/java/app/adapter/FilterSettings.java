package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.action.FolderItemClickListener;

/**
 * Content-language chips of the reels home language dialog. context, languages and
 * selectedLanguages are set by the dialog before it is shown; a tap toggles a language (at least
 * one stays selected).
 */
public final class FilterSettings extends RecyclerView.Adapter<LanguageViewHolder> {
    public Context context;
    public ArrayList languages;
    public ArrayList selectedLanguages;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.languages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(LanguageViewHolder holder, int i) {
        holder.label.setText((CharSequence) this.languages.get(i));
        if (this.selectedLanguages.contains(this.languages.get(i))) {
            holder.label.setBackgroundResource(2131232799);
        } else {
            holder.label.setBackgroundResource(2131230853);
        }
        // Mode 5 toggles the language at the bound index.
        holder.itemView.setOnClickListener(new FolderItemClickListener(this, i, 5));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(2131558660, viewGroup, false);
        LanguageViewHolder holder = new LanguageViewHolder(inflate);
        holder.label = (TextView) inflate.findViewById(2131362804);
        return holder;
    }
}
