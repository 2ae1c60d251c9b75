/*
 * Extends the scene2d stage with a queue of deferred Runnables and with recursive disposal and
 * action clearing over the actor tree. Any thread posts tasks under a lock on the task array.
 * Under the same lock, act ticks every task and runs and drops those whose counter has passed
 * their delay. Only then does the stage itself act, so actors see a task's changes in that same
 * frame. Tasks come from a pool and count either milliseconds or act calls.
 */
package lennon.library.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;

import lennon.library.utils.ObjectPool;

/**
 * MessageStage создался с целью расширить класс стандартного <code>Stage</code>.
 * Собственно, здесь реализовано два момента:
 * <ol>
 *  <li>Для простоты работы с многопоточкой добавлен интерфейс обращения к очереди сообщений.
 *      Удобно использовать это как: 
 *      1. таймер с задержкой по времени или по тактам
 *      2. при получении новых данных из сети или других неигровых потоков
 *  </li>
 *  <li>Обёртка для очистки и удаления дочерних элементов, которые находятся на сцене</li>
 * </ol>
 */
public class MessageStage extends Stage {
    private enum TaskCounterType {
        COUNT_TIME,
        COUNT_TACTS
    }

    /**
     * A task fires once passed is strictly greater than delayed, so a delay of -1 fires on the
     * first tick and a delay of n tacts fires on tick n+1.
     */
    private static class TaskData implements Pool.Poolable {
        long passed;
        long delayed;
        Runnable runnable;
        TaskCounterType counterType;

        public TaskData() {
        }

        public void initiate(Runnable runnable, long delayed, TaskCounterType counterType) {
            this.counterType = counterType;
            this.runnable = runnable;
            this.delayed = delayed;
        }

        public boolean update(long deltaMS) {
            switch (this.counterType) {
                case COUNT_TIME:
                    this.passed += deltaMS;break;
                case COUNT_TACTS:
                    this.passed += 1;break;
            }

            if (this.passed > this.delayed) {
                this.runnable.run();
                return true;
            }

            return false;
        }

        @Override
        public void reset() {
            this.passed = 0;
        }
    }

    private ObjectPool.IPoolCreator<TaskData> creator = new ObjectPool.IPoolCreator<MessageStage.TaskData>() {
        @Override
        public TaskData create() {
            return new TaskData();
        }
    };

    private ObjectPool<TaskData> taskDataPool = new ObjectPool<MessageStage.TaskData>(this.creator);
    private SnapshotArray<TaskData> tasks = new SnapshotArray<MessageStage.TaskData>(true, 16, TaskData.class);

    public MessageStage() {
        super();
    }

    public MessageStage(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }

    private TaskData obtainTask(Runnable runnable, long delay, TaskCounterType type) {
        TaskData data = this.taskDataPool.obtain();
        data.initiate(runnable, delay, type);
        return data;
    }

    /**
     * Runs on the next act: with a delay of -1 and tact counting, passed becomes 1 on the first
     * tick, which exceeds -1.
     */
    public void post(Runnable runnable) {
        synchronized(this.tasks) {
            this.tasks.add(obtainTask(runnable, -1, TaskCounterType.COUNT_TACTS));
        }
    }

    /**
     * The delay is in milliseconds of accumulated act time; with 16 ms frames, a delay of 100 is
     * crossed at 112 ms and fires on the seventh act.
     */
    public void postDelayed(Runnable runnable, long delay) {
        synchronized(this.tasks) {
            this.tasks.add(obtainTask(runnable, delay, TaskCounterType.COUNT_TIME));
        }
    }

    /**
     * The delay counts act calls: with a delay of 2, passed goes 1, 2, 3 and the task runs on the
     * third act.
     */
    public void postToTact(Runnable runnable, long delay) {
        synchronized(this.tasks) {
            this.tasks.add(obtainTask(runnable, delay, TaskCounterType.COUNT_TACTS));
        }
    }

    /**
     * Depth-first: nested groups recurse, Disposable leaf actors are disposed, and the group
     * itself is disposed last if it is Disposable.
     */
    private void dispose(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Group) {
                dispose((Group)actor);
            } else if (actor instanceof Disposable) {
                ((Disposable)actor).dispose();
            }
        }

        if (group instanceof Disposable) {
            ((Disposable)group).dispose();
        }
    }

    @Override
    public void dispose() {
        // Custom disposal runs first, while the root still holds every actor, and the base stage's
        // own disposal follows.
        dispose(getRoot());
        super.dispose();
    }

    @Override
    public void act(float delta) {
        // Truncated to whole milliseconds: a delta of 0.0166 s gives 16.
        long deltaMS = (long)(delta * 1000);
        synchronized (this.tasks) {
            // begin returns a snapshot, so removing finished tasks, or posting from inside a
            // running task, doesn't disturb this loop. Slots past the live count are null, hence
            // the skip.
            TaskData[] list = this.tasks.begin();
            for (int i = 0; i < list.length; ++i) {
                if (list[i] == null) {
                    continue;
                }

                if (list[i].update(deltaMS)) {
                    tasks.removeValue(list[i], true);
                }
            }
            this.tasks.end();
        }

        super.act(delta);
    }

    /**
     * Clears actions from every leaf actor, recursing into nested groups, then clears the group
     * itself; a null group is ignored.
     */
    private void clearAllActions(Group group) {
        if (group == null) {
            return;
        }

        for (Actor actor : group.getChildren()) {
            if (actor instanceof Group) {
                clearAllActions((Group)actor);
            } else {
                actor.clearActions();
            }
        }

        group.clearActions();
    }

    public void clearAllActions() {
        clearAllActions(getRoot());
    }
}
