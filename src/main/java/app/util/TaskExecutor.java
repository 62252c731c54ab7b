/*
 * Runs Runnables on one process-wide cached thread pool, which is reached through the INSTANCE
 * singleton and created on first use.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
        private ExecutorService executor;

        private TaskExecutor(){

        }

        private ExecutorService getExecutor(){
            if(executor==null){
                try{
                    executor = Executors.newCachedThreadPool();
                }catch (Exception e){

                }

            }
            return executor;
        }

        /**
         * If the pool could not be created, each task gets its own new thread instead, so execute
         * never drops a task.
         */
        public void execute(Runnable runnable){
            Executor exec = getExecutor();
            if(exec!=null){
                exec.execute(runnable);
            }else{
                //非常规方案
                new Thread(runnable).start();
            }
        }
    }
