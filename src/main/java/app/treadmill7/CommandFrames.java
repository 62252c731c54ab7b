package app.treadmill7;

/**
 * 预定义指令帧
 */
interface CommandFrames {
    // 停止
    byte[] stopCommand = new byte[]{};

    // 启动
    byte[] startCommand = new byte[]{};

    // 暂停
    byte[] pauseCommand = new byte[]{};

    // 继续
    byte[] resumeCommand = new byte[]{};

    // 调速
    byte[] setSpeedCommand = new byte[]{};

    // 调坡
    byte[] setInclineCommand = new byte[]{};

    // 状态查询
    byte[] statusCommand = new byte[]{};

    // 常规查询
    byte[] versionCommand = new byte[]{};

    // 配置查询
    byte[] configCommand = new byte[]{};

    // 复位
    byte[] resetCommand = new byte[]{};

    // Bike device info 0x41 0x02 (level range); checksum filled by CommandBuilder.sealFrame
    byte[] resistanceInfoRequest = new byte[]{0x02, 0x41, 0x02, 0x43, 0x03};

    // Bike resistance mode 0x44 0x0C; checksum filled by CommandBuilder.sealFrame
    byte[] resistanceModeRequest = new byte[]{0x02, 0x44, 0x0C, 0x48, 0x03};
}
