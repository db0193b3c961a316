package options;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import audioplayer.musicplayer.bassboost.R;
import sleeptimer.SleepTimerPrefs;

/**
 * Sleep timer presets: position 0 is off, positions 1-5 are multiples of 15 minutes and position
 * 6 is the custom duration, shown with its length once one is set. One row is selected at a time.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    public interface OptionSelectListener {
        void onOptionSelected(int position);
    }

    private static final int CUSTOM = 6;

    private final Context context;
    private final int titleColor;
    private final int textColor;
    private final int accentColor;
    private final String[] labels;
    private int selectedOption;
    private long customMillis;
    private OptionSelectListener listener;

    public OptionAdapter(Context context, int titleColor, int textColor, int accentColor) {
        this.context = context;
        this.titleColor = titleColor;
        this.textColor = textColor;
        this.accentColor = accentColor;
        this.labels = context.getResources().getStringArray(R.array.sleep_timer_options);
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedOption(int option) {
        selectedOption = option;
        notifyDataSetChanged();
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public void setCustomMillis(long millis) {
        customMillis = millis;
        notifyItemChanged(CUSTOM);
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sleep_timer_option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        String label = labels[position];
        if (position == CUSTOM && customMillis > 0) {
            label = label + " (" + SleepTimerPrefs.formatDuration(customMillis) + ")";
        }
        boolean selected = position == selectedOption;
        holder.label.setText(label);
        holder.label.setTextColor(selected ? titleColor : textColor);
        holder.check.setChecked(selected);
        CompoundButtonCompat.setButtonTintList(holder.check, ColorStateList.valueOf(selected ? accentColor : textColor));
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onOptionSelected(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final RadioButton check;

        OptionHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.optionLabel);
            check = itemView.findViewById(R.id.optionCheck);
        }
    }
}
