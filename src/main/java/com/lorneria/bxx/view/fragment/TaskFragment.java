/*
 * Shows the earning page with two entries, news reading (0) and the dy task (1), and sends both to
 * their activity through gotask. Every route first checks the shared HelpConfig.islogin flag and
 * sends a logged-out user to WxLoginActivity instead.
 */
package com.lorneria.bxx.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorneria.bxx.R;
import com.lorneria.bxx.config.HelpConfig;
import com.lorneria.bxx.view.DyWebActivity;
import com.lorneria.bxx.view.WxLoginActivity;
import com.lorneria.bxx.view.activity.CsjNewsActivity;

/**
 * 赚钱：0 阅读新闻，1 抖音任务
 */
public class TaskFragment extends BaseFragment {
    private final int taskid;

    public TaskFragment(int taskid) {
        this.taskid = taskid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        view.findViewById(R.id.task_news).setOnClickListener(v -> gotask(0));
        view.findViewById(R.id.task_dy).setOnClickListener(v -> gotask(1));
        // A constructor value of 0 or 1 also opens that task right away; any other value only
        // shows the page. This runs on every onCreateView, so rebuilding the view opens the task
        // again.
        if (taskid == 0 || taskid == 1) {
            gotask(taskid);
        }
        return view;
    }

    private void gotask(int id) {
        Intent intent;
        if (!HelpConfig.islogin) {
            intent = new Intent(getActivity(), WxLoginActivity.class);
        } else if (id == 0) {
            intent = new Intent(getActivity(), CsjNewsActivity.class);
        } else {
            intent = new Intent(getActivity(), DyWebActivity.class).putExtra("ref", "https://site.example/dy");
        }
        startActivity(intent);
    }
}
