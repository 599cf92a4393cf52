package com.baidu.homework.voice.api;

public interface IVoiceEngine extends a_2 {
}
