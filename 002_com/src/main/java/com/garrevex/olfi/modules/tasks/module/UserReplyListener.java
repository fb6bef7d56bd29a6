package com.garrevex.olfi.modules.tasks.module;

public interface UserReplyListener {
}
