/*
 * Lists every exercise from the shared Constant.exercises list in a vertical RecyclerView and
 * opens DetailGuildActivity for the one tapped. initData runs before setContentView and copies
 * only the reference, so Constant must already hold the list. Clicks arrive from GuideAdapter as
 * ClickAble, are cast back to Exercise, and are passed on as the serializable extra named
 * exercise.
 */
package quanenex.com.pushupworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import quanenex.com.pushupworkout.Adapter.GuideAdapter;
import quanenex.com.pushupworkout.Entity.ClickAble;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import java.util.List;

public class ExercisesGuideActivity extends BaseActivity {
    private List<Exercise> exercises;
    private RecyclerView recyclerView;
    private GuideAdapter adapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_guide);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.list_exercises);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GuideAdapter(exercises, getApplicationContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                // The cast relies on every item in the adapter being an Exercise.
                Exercise exercise = (Exercise) clickAble;
                Intent intent = new Intent(getApplicationContext(), DetailGuildActivity.class);
                intent.putExtra("exercise", exercise);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        // Assigning the reference shares the list rather than copying it, so changes made to
        // Constant.exercises elsewhere show up here.
        exercises = Constant.exercises;
    }
}
