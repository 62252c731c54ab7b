package com.branenex.client.models.pojo;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class RankScoreProtos {
    private RankScoreProtos() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class RankScore extends GeneratedMessageLite<RankScore, RankScore.Builder> implements RankScoreOrBuilder {
        private static final RankScore DEFAULT_INSTANCE = new RankScore();
        public static final int SCORE_FIELD_NUMBER = 2;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private static volatile Parser<RankScore> PARSER = null;
        private int score_;
        private int userId_;

        static {
            GeneratedMessageLite.registerDefaultInstance(RankScore.class, DEFAULT_INSTANCE);
        }

        private RankScore() {
        }

        private void clearScore() {
            this.score_ = 0;
        }

        private void clearUserId() {
            this.userId_ = 0;
        }

        public static RankScore getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RankScore parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RankScore parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<RankScore> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setScore(int value) {
            this.score_ = value;
        }

        private void setUserId(int value) {
            this.userId_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser<RankScore> parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new RankScore();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\u0004", new Object[]{"userId_", "score_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RankScore> parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    synchronized (RankScore.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public int getScore() {
            return this.score_;
        }

        @Override
        public int getUserId() {
            return this.userId_;
        }

        public static Builder newBuilder(RankScore rankScore) {
            return DEFAULT_INSTANCE.createBuilder(rankScore);
        }

        public static RankScore parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RankScore parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static RankScore parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        public static RankScore parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static RankScore parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankScore parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static RankScore parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RankScore parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RankScore parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static RankScore parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RankScore, Builder> implements RankScoreOrBuilder {
            public Builder clearScore() {
                copyOnWrite();
                this.instance.clearScore();
                return this;
            }

            public Builder clearUserId() {
                copyOnWrite();
                this.instance.clearUserId();
                return this;
            }

            @Override
            public int getScore() {
                return this.instance.getScore();
            }

            @Override
            public int getUserId() {
                return this.instance.getUserId();
            }

            public Builder setScore(int value) {
                copyOnWrite();
                this.instance.setScore(value);
                return this;
            }

            public Builder setUserId(int value) {
                copyOnWrite();
                this.instance.setUserId(value);
                return this;
            }

            private Builder() {
                super(RankScore.DEFAULT_INSTANCE);
            }
        }
    }

    public interface RankScoreOrBuilder extends MessageLiteOrBuilder {
        int getScore();

        int getUserId();
    }

    public static final class RankScores extends GeneratedMessageLite<RankScores, RankScores.Builder> implements RankScoresOrBuilder {
        private static final RankScores DEFAULT_INSTANCE = new RankScores();
        private static volatile Parser<RankScores> PARSER = null;
        public static final int SCORES_FIELD_NUMBER = 1;
        private Internal.ProtobufList<RankScore> scores_ = emptyProtobufList();

        static {
            GeneratedMessageLite.registerDefaultInstance(RankScores.class, DEFAULT_INSTANCE);
        }

        private RankScores() {
        }

        private void addAllScores(Iterable<? extends RankScore> iterable) {
            ensureScoresIsMutable();
            AbstractMessageLite.addAll(iterable, this.scores_);
        }

        private void addScores(RankScore rankScore) {
            rankScore.getClass();
            ensureScoresIsMutable();
            this.scores_.add(rankScore);
        }

        private void clearScores() {
            this.scores_ = emptyProtobufList();
        }

        private void ensureScoresIsMutable() {
            Internal.ProtobufList<RankScore> protobufList = this.scores_;
            if (!protobufList.isModifiable()) {
                this.scores_ = GeneratedMessageLite.mutableCopy(protobufList);
            }
        }

        public static RankScores getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }

        public static RankScores parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RankScores parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
        }

        public static Parser<RankScores> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void removeScores(int index) {
            ensureScoresIsMutable();
            this.scores_.remove(index);
        }

        private void setScores(int index, RankScore rankScore) {
            rankScore.getClass();
            ensureScoresIsMutable();
            this.scores_.set(index, rankScore);
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Parser<RankScores> parser;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new RankScores();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"scores_", RankScore.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RankScores> parser2 = PARSER;
                    if (parser2 != null) {
                        return parser2;
                    }
                    synchronized (RankScores.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        @Override
        public RankScore getScores(int index) {
            return this.scores_.get(index);
        }

        @Override
        public int getScoresCount() {
            return this.scores_.size();
        }

        @Override
        public List<RankScore> getScoresList() {
            return this.scores_;
        }

        public RankScoreOrBuilder getScoresOrBuilder(int index) {
            return this.scores_.get(index);
        }

        public List<? extends RankScoreOrBuilder> getScoresOrBuilderList() {
            return this.scores_;
        }

        public static Builder newBuilder(RankScores rankScores) {
            return DEFAULT_INSTANCE.createBuilder(rankScores);
        }

        public static RankScores parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RankScores parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
        }

        public static RankScores parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
        }

        private void addScores(int index, RankScore rankScore) {
            rankScore.getClass();
            ensureScoresIsMutable();
            this.scores_.add(index, rankScore);
        }

        public static RankScores parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static RankScores parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankScores parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static RankScores parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static RankScores parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static RankScores parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static RankScores parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RankScores, Builder> implements RankScoresOrBuilder {
            public Builder addAllScores(Iterable<? extends RankScore> iterable) {
                copyOnWrite();
                this.instance.addAllScores(iterable);
                return this;
            }

            public Builder addScores(RankScore rankScore) {
                copyOnWrite();
                this.instance.addScores(rankScore);
                return this;
            }

            public Builder clearScores() {
                copyOnWrite();
                this.instance.clearScores();
                return this;
            }

            @Override
            public RankScore getScores(int index) {
                return this.instance.getScores(index);
            }

            @Override
            public int getScoresCount() {
                return this.instance.getScoresCount();
            }

            @Override
            public List<RankScore> getScoresList() {
                return Collections.unmodifiableList(this.instance.getScoresList());
            }

            public Builder removeScores(int index) {
                copyOnWrite();
                this.instance.removeScores(index);
                return this;
            }

            public Builder setScores(int index, RankScore rankScore) {
                copyOnWrite();
                this.instance.setScores(index, rankScore);
                return this;
            }

            private Builder() {
                super(RankScores.DEFAULT_INSTANCE);
            }

            public Builder addScores(int index, RankScore rankScore) {
                copyOnWrite();
                this.instance.addScores(index, rankScore);
                return this;
            }

            public Builder setScores(int index, RankScore.Builder builder) {
                copyOnWrite();
                this.instance.setScores(index, builder.build());
                return this;
            }

            public Builder addScores(RankScore.Builder builder) {
                copyOnWrite();
                this.instance.addScores(builder.build());
                return this;
            }

            public Builder addScores(int index, RankScore.Builder builder) {
                copyOnWrite();
                this.instance.addScores(index, builder.build());
                return this;
            }
        }
    }

    public interface RankScoresOrBuilder extends MessageLiteOrBuilder {
        RankScore getScores(int index);

        int getScoresCount();

        List<RankScore> getScoresList();
    }
}
