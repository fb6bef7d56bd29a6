package com.garrevex.olfi.modules.tasks;

public class TaskModules {
}
