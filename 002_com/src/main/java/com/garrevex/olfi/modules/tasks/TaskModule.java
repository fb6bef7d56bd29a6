package com.garrevex.olfi.modules.tasks;

public interface TaskModule {
}
