/*
 * Wraps a Runnable and runs it unchanged, so one command can be handed around as its own task.
 */
package com.ralsanix.two.device;

final class PostedTask implements Runnable {
    private Runnable command;

    PostedTask(Runnable command) {
        this.command = command;
    }

    @Override
    public final void run() {
        command.run();
    }
}
