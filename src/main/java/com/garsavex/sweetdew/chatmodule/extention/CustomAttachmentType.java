package com.garsavex.sweetdew.chatmodule.extention;

/**
 * These values travel as the type key. Only RTS, Recipe, Consult and ENDSESSION are mapped by
 * CustomAttachParser.
 */
public interface CustomAttachmentType {

    int Guess = 0x01;           // 猜拳消息
    int SnapChat = 0x02;        // 阅后即焚
    int Sticker = 0x03;         // 贴图
    int RTS = 0x05;             // 白板
    int Recipe = 0x06;          // 处方
    int Consult = 0x07;         // 咨询
    int ENDSESSION = 0x08; //结束sesion
    int OpenedRedPacket = 0x64; // 已经领取红包提示
}
