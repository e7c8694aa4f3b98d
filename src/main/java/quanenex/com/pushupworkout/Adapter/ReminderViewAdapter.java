/*
 * Lists reminders, each showing its HTML-formatted time, a note and an on/off switch. Three
 * listeners let a caller react: a tap or long press on the time passes the Reminder to the click
 * or long-click listener, and toggling the switch passes it to the check listener. Each must be
 * set before the user can trigger it, since the handlers call them directly. The list can grow
 * through addItem or have entries replaced by id through updateReminderStatus.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.Reminder;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.listener.OnCheckChangeListener;
import quanenex.com.pushupworkout.listener.OnItemClickListener;
import quanenex.com.pushupworkout.listener.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReminderViewAdapter extends RecyclerView.Adapter<ReminderViewAdapter.ReminderViewHolder> {
    /**
     * May start null; addItem creates it on demand, and getItemCount reports zero while it is
     * null.
     */
    private List<Reminder> reminders;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnCheckChangeListener onCheckChangeListener;
    private Context mContext;

    /**
     * Appends to the end and redraws every row, since notifyDataSetChanged gives no position.
     */
    public void addItem(Reminder reminder){
        if(reminders == null){
            reminders = new ArrayList<>();
        }
        this.reminders.add(reminder);
        notifyDataSetChanged();
    }

    public List<Reminder> getReminders() {
        return reminders;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * The list is kept as given, so addItem and updateReminderStatus change the caller's list as
     * well.
     */
    public ReminderViewAdapter(List<Reminder> reminders, Context context) {
        this.reminders = reminders;
        this.mContext = context;
    }

    public void setReminders(List<Reminder> reminders) {
        this.reminders = reminders;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reminder, null);
        ReminderViewHolder viewHolder = new ReminderViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, int position) {
        final Reminder reminder = reminders.get(position);
        // The time string goes through Html.fromHtml, so markup in it renders.
        holder.time.setText(Html.fromHtml(reminder.getTime()));
        holder.note.setText(reminder.getNote());
        // A tap on the time hands the reminder to the item click listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(reminder);
            }
        };
        // Returning false leaves the long press unconsumed by this handler.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(reminder);
                return false;
            }
        };

        // Passes only the reminder to the listener; the isChecked value is not forwarded.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onCheckChangeListener.onCheckChanged(reminder);
            }
        };
        // The listener of an earlier bind is dropped and the new one attached only after the
        // switch is set, so binding a recycled holder reports no change for either reminder.
        holder.aSwitch.setOnCheckedChangeListener(null);
        holder.aSwitch.setChecked(reminder.isActive());
        holder.aSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        // Only the time label takes taps and long presses; the note and the rest of the row get no
        // handlers here.
        holder.time.setOnClickListener(onClickListener);
        holder.time.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public int getItemCount() {
        return reminders != null ? reminders.size() : 0;
    }

    /**
     * Holds the time label, switch and note view found once per inflated row.
     */
    class ReminderViewHolder extends RecyclerView.ViewHolder {

        protected TextView time;
        protected Switch aSwitch;
        protected TextView note;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.reminder_txt);
            aSwitch = (Switch) itemView.findViewById(R.id.switch_reminder);
            note = (TextView) itemView.findViewById(R.id.note_txt);
        }
    }

    /**
     * Replaces every entry whose id matches the given reminder's id, keeping its position; the
     * list must already exist, since its size is read first. Redrawing is left to the caller, so
     * visible rows change when they are next bound.
     */
    public void updateReminderStatus(Reminder reminder){
        for (int i=0; i<reminders.size(); i++){
            Reminder item = reminders.get(i);
            if(item.getId() == reminder.getId()){
                reminders.set(i, reminder);
            }
        }
    }
}
