/*
 * Turns an underscore-separated announcement into an ordered list of asset clip names, in two
 * steps that VoicePlayer runs in order. parse records one clip key per slot in a
 * VoicePhrase.Builder and converts numeric segments with splitNumber. toSpeechList then reads the
 * slots back in a fixed speaking order, with the voice folder first.
 */
package app.voice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;

class PhraseParser {

    /**
     * 提取语义并封装到VoicePhrase中
     *
     * @param content 要朗读的文字，各部分以"_"分隔。
     */
    static VoicePhrase parse(String content) {
        VoicePhrase.Builder builder = new VoicePhrase.Builder();
        // Content that is empty or has no underscore yields a phrase with every slot null, so a
        // marker on its own is ignored.
        if (TextUtils.isEmpty(content) || !content.contains("_")) {
            return builder.build();
        }
        String[] clips = content.split("_");
        // Only the first matching branch applies, and endsWith accepts any prefix inside a
        // segment; a later segment filling the same slot replaces the earlier value.
        for (String word : clips) {
            if (word.endsWith("小豪")) {
                builder.withName("xiaohao");
            } else if (word.endsWith("Fiona")) {
                builder.withName("fiona");
            } else if (word.endsWith("下一速度")) {
                builder.withNextHint("next_speed");
            } else if (word.endsWith("下一阻力")) {
                builder.withNextHint("next_resistance");
            } else if (word.endsWith("您已经跑了")) {
                builder.withRunHint("has_run");
            } else if (word.endsWith("你已经骑了")) {
                builder.withRunHint("has_cycle");
            } else if (word.endsWith("继续加油")) {
                builder.withComeOn("come_on");
            } else if (word.endsWith("公里")) {
                builder.withKm("km");
            } else if (word.endsWith("GO")) {
                builder.withGo("go");
            } else if (word.length() > 0 && FormatUtils.isNumeric(word)) {
                builder.withDigits(splitNumber(word));
            } else if (word.equals("3,2,1")) {
                builder.withStatus("start_321");
            } else if (word.equals("蓝牙连接中断，运动已暂停")) {
                builder.withStatus("bluetooth_disconnect");
            } else if (word.equals("运动已暂停")) {
                builder.withStatus("pause");
            } else if (word.equals("SPAX会持续记录你的运动数据，请勿断开蓝牙")) {
                builder.withStatus("keep_record");
            } else if (word.equals("滴滴滴滴滴")) {
                builder.withStatus("5di");
            } else if (word.equals("滴")) {
                builder.withStatus("1di");
            }  else if (word.equals("目标已完成，继续努力")) {
                builder.withStatus("target_complete_come_on");
            }

        }
        return builder.build();
    }

    /**
     * Element 0 is the voice folder, defaulting to xiaohao, so the list is never empty. Example:
     * '小豪_继续加油_GO' parses to name xiaohao, comeOn come_on and go go, which gives [xiaohao,
     * come_on, go].
     */
    static List<String> toSpeechList(VoicePhrase puzzle) {
        List<String> speechList = new ArrayList<>();

        String name = puzzle.getName();
        String nextHint = puzzle.getNextHint();
        String runHint = puzzle.getRunHint();
        String comeOn = puzzle.getComeOn();
        String km = puzzle.getKm();
        String go = puzzle.getGo();
        String status = puzzle.getStatus();
        List<String> digits = puzzle.getDigits();

        if (!TextUtils.isEmpty(name)) {
            speechList.add(name);
        } else {
            speechList.add("xiaohao");
        }

        if (!TextUtils.isEmpty(nextHint)) {
            speechList.add(nextHint);
        }

        if (!TextUtils.isEmpty(runHint)) {
            speechList.add(runHint);
        }

        if (digits != null) {
            speechList.addAll(digits);
        }

        if (status != null) {
            speechList.add(status);
        }

        if (!TextUtils.isEmpty(km)) {
            speechList.add(km);
        }

        if (!TextUtils.isEmpty(comeOn)) {
            speechList.add(comeOn);
        }

        if (!TextUtils.isEmpty(go)) {
            speechList.add(go);
        }
        return speechList;
    }


    /**
     * Each character of the Chinese numeral from FormatUtils becomes one clip: the ten and hundred
     * unit characters map to 'ten' and 'hundred', and any other character is kept as a
     * one-character name.
     */
    private static List<String> splitNumber(String number) {
        List<String> list = new ArrayList<>();
        int num = Integer.parseInt(number);
        String raw = FormatUtils.toChineseNumber(num);
        int len = raw.length();
        for (int i = 0; i < len; i++) {
            char c = raw.charAt(i);
            if (c == '拾') {
                list.add("ten");
            } else if (c == '佰') {
                list.add("hundred");
            } else {
                list.add(String.valueOf(c));
            }
        }
        return list;
    }
}
