package com.garrevex.olfi.modules.tasks.data;

public class TaskFactory {
}
