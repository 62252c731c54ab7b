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
}
