package com.garrevex.olfi.modules.tasks.module;

public interface TaskUserReply {
}
