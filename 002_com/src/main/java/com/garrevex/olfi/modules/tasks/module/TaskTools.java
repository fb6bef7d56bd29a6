package com.garrevex.olfi.modules.tasks.module;

public class TaskTools {
}
