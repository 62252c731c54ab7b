package com.branenex.client.views.living.bean;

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

/** 房间内排行榜 */
public final class LivingRoomRanksPB {
    private LivingRoomRanksPB() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class LivingRoomRankUsers
            extends GeneratedMessageLite<LivingRoomRankUsers, LivingRoomRankUsers.Builder>
            implements LivingRoomRankUsersOrBuilder {
        public static final int DATA_FIELD_NUMBER = 5;
        public static final int RANK_FIELD_NUMBER = 3;
        public static final int SCORE_FIELD_NUMBER = 4;
        public static final int START_FIELD_NUMBER = 1;
        public static final int TOTAL_FIELD_NUMBER = 2;
        private static final LivingRoomRankUsers DEFAULT_INSTANCE;
        private static volatile Parser<LivingRoomRankUsers> PARSER = null;

        static {
            LivingRoomRankUsers defaultInstance = new LivingRoomRankUsers();
            DEFAULT_INSTANCE = defaultInstance;
            registerDefaultInstance(LivingRoomRankUsers.class, defaultInstance);
        }

        private Internal.ProtobufList<User> data_ = emptyProtobufList();
        private int rank_;
        private int score_;
        private int start_;
        private int total_;

        private LivingRoomRankUsers() {
        }

        public static LivingRoomRankUsers getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(LivingRoomRankUsers prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static LivingRoomRankUsers parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LivingRoomRankUsers parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LivingRoomRankUsers parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LivingRoomRankUsers parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LivingRoomRankUsers parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LivingRoomRankUsers parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LivingRoomRankUsers parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LivingRoomRankUsers parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LivingRoomRankUsers parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LivingRoomRankUsers parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LivingRoomRankUsers parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LivingRoomRankUsers parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<LivingRoomRankUsers> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void addAllData(Iterable<? extends User> values) {
            ensureDataIsMutable();
            AbstractMessageLite.addAll(values, this.data_);
        }

        private void addData(int index, User.Builder builderForValue) {
            ensureDataIsMutable();
            this.data_.add(index, builderForValue.build());
        }

        private void addData(int index, User value) {
            value.getClass();
            ensureDataIsMutable();
            this.data_.add(index, value);
        }

        private void addData(User.Builder builderForValue) {
            ensureDataIsMutable();
            this.data_.add(builderForValue.build());
        }

        private void addData(User value) {
            value.getClass();
            ensureDataIsMutable();
            this.data_.add(value);
        }

        private void clearData() {
            this.data_ = emptyProtobufList();
        }

        private void clearRank() {
            this.rank_ = 0;
        }

        private void clearScore() {
            this.score_ = 0;
        }

        private void clearStart() {
            this.start_ = 0;
        }

        private void clearTotal() {
            this.total_ = 0;
        }

        private void ensureDataIsMutable() {
            if (!this.data_.isModifiable()) {
                this.data_ = GeneratedMessageLite.mutableCopy(this.data_);
            }
        }

        private void removeData(int index) {
            ensureDataIsMutable();
            this.data_.remove(index);
        }

        private void setData(int index, User.Builder builderForValue) {
            ensureDataIsMutable();
            this.data_.set(index, builderForValue.build());
        }

        private void setData(int index, User value) {
            value.getClass();
            ensureDataIsMutable();
            this.data_.set(index, value);
        }

        private void setRank(int value) {
            this.rank_ = value;
        }

        private void setScore(int value) {
            this.score_ = value;
        }

        private void setStart(int value) {
            this.start_ = value;
        }

        private void setTotal(int value) {
            this.total_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LivingRoomRankUsers();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\0\u0001\0\u0001\u0004\u0002\u0004\u0003\u0004\u0004\u0004\u0005\u001b", new Object[]{"start_", "total_", "rank_", "score_", "data_", User.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<LivingRoomRankUsers> parser = PARSER;
                    if (parser == null) {
                        synchronized (LivingRoomRankUsers.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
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
        public User getData(int index) {
            return this.data_.get(index);
        }

        @Override
        public int getDataCount() {
            return this.data_.size();
        }

        @Override
        public List<User> getDataList() {
            return this.data_;
        }

        public UserOrBuilder getDataOrBuilder(int index) {
            return this.data_.get(index);
        }

        public List<? extends UserOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        @Override
        public int getRank() {
            return this.rank_;
        }

        @Override
        public int getScore() {
            return this.score_;
        }

        @Override
        public int getStart() {
            return this.start_;
        }

        @Override
        public int getTotal() {
            return this.total_;
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<LivingRoomRankUsers, Builder>
                implements LivingRoomRankUsersOrBuilder {
            private Builder() {
                super(LivingRoomRankUsers.DEFAULT_INSTANCE);
            }

            public Builder addAllData(Iterable<? extends User> values) {
                copyOnWrite();
                this.instance.addAllData(values);
                return this;
            }

            public Builder addData(int index, User.Builder builderForValue) {
                copyOnWrite();
                this.instance.addData(index, builderForValue);
                return this;
            }

            public Builder addData(int index, User value) {
                copyOnWrite();
                this.instance.addData(index, value);
                return this;
            }

            public Builder addData(User.Builder builderForValue) {
                copyOnWrite();
                this.instance.addData(builderForValue);
                return this;
            }

            public Builder addData(User value) {
                copyOnWrite();
                this.instance.addData(value);
                return this;
            }

            public Builder clearData() {
                copyOnWrite();
                this.instance.clearData();
                return this;
            }

            public Builder clearRank() {
                copyOnWrite();
                this.instance.clearRank();
                return this;
            }

            public Builder clearScore() {
                copyOnWrite();
                this.instance.clearScore();
                return this;
            }

            public Builder clearStart() {
                copyOnWrite();
                this.instance.clearStart();
                return this;
            }

            public Builder clearTotal() {
                copyOnWrite();
                this.instance.clearTotal();
                return this;
            }

            @Override
            public User getData(int index) {
                return this.instance.getData(index);
            }

            @Override
            public int getDataCount() {
                return this.instance.getDataCount();
            }

            @Override
            public List<User> getDataList() {
                return Collections.unmodifiableList(this.instance.getDataList());
            }

            @Override
            public int getRank() {
                return this.instance.getRank();
            }

            @Override
            public int getScore() {
                return this.instance.getScore();
            }

            @Override
            public int getStart() {
                return this.instance.getStart();
            }

            @Override
            public int getTotal() {
                return this.instance.getTotal();
            }

            public Builder removeData(int index) {
                copyOnWrite();
                this.instance.removeData(index);
                return this;
            }

            public Builder setData(int index, User.Builder builderForValue) {
                copyOnWrite();
                this.instance.setData(index, builderForValue);
                return this;
            }

            public Builder setData(int index, User value) {
                copyOnWrite();
                this.instance.setData(index, value);
                return this;
            }

            public Builder setRank(int value) {
                copyOnWrite();
                this.instance.setRank(value);
                return this;
            }

            public Builder setScore(int value) {
                copyOnWrite();
                this.instance.setScore(value);
                return this;
            }

            public Builder setStart(int value) {
                copyOnWrite();
                this.instance.setStart(value);
                return this;
            }

            public Builder setTotal(int value) {
                copyOnWrite();
                this.instance.setTotal(value);
                return this;
            }
        }
    }

    public interface LivingRoomRankUsersOrBuilder extends MessageLiteOrBuilder {
        User getData(int index);

        int getDataCount();

        List<User> getDataList();

        int getRank();

        int getScore();

        int getStart();

        int getTotal();
    }

    public static final class User
            extends GeneratedMessageLite<User, User.Builder>
            implements UserOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        private static final User DEFAULT_INSTANCE;
        public static final int SCORE_FIELD_NUMBER = 4;
        private static volatile Parser<User> PARSER = null;

        static {
            User userDefaultInstance = new User();
            DEFAULT_INSTANCE = userDefaultInstance;
            registerDefaultInstance(User.class, userDefaultInstance);
        }

        private int id_;
        private int score_;
        private String nickName_ = "";
        private String avatar_ = "";

        private User() {
        }

        private void clearAvatar() {
            this.avatar_ = getDefaultInstance().getAvatar();
        }

        private void clearId() {
            this.id_ = 0;
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        private void clearScore() {
            this.score_ = 0;
        }

        public static User getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(User prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static User parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static User parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static User parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static User parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Parser<User> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private void setAvatar(String value) {
            value.getClass();
            this.avatar_ = value;
        }

        private void setAvatarBytes(ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            this.avatar_ = value.toStringUtf8();
        }

        private void setId(int value) {
            this.id_ = value;
        }

        private void setNickName(String value) {
            value.getClass();
            this.nickName_ = value;
        }

        private void setNickNameBytes(ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);
            this.nickName_ = value.toStringUtf8();
        }

        private void setScore(int value) {
            this.score_ = value;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new User();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0004", new Object[]{"id_", "nickName_", "avatar_", "score_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<User> parser = PARSER;
                    if (parser == null) {
                        synchronized (User.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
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
        public String getAvatar() {
            return this.avatar_;
        }

        @Override
        public ByteString getAvatarBytes() {
            return ByteString.copyFromUtf8(this.avatar_);
        }

        @Override
        public int getId() {
            return this.id_;
        }

        @Override
        public String getNickName() {
            return this.nickName_;
        }

        @Override
        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        @Override
        public int getScore() {
            return this.score_;
        }

        public static final class Builder
                extends GeneratedMessageLite.Builder<User, Builder>
                implements UserOrBuilder {
            private Builder() {
                super(User.DEFAULT_INSTANCE);
            }

            public Builder clearAvatar() {
                copyOnWrite();
                this.instance.clearAvatar();
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                this.instance.clearId();
                return this;
            }

            public Builder clearNickName() {
                copyOnWrite();
                this.instance.clearNickName();
                return this;
            }

            public Builder clearScore() {
                copyOnWrite();
                this.instance.clearScore();
                return this;
            }

            @Override
            public String getAvatar() {
                return this.instance.getAvatar();
            }

            @Override
            public ByteString getAvatarBytes() {
                return this.instance.getAvatarBytes();
            }

            @Override
            public int getId() {
                return this.instance.getId();
            }

            @Override
            public String getNickName() {
                return this.instance.getNickName();
            }

            @Override
            public ByteString getNickNameBytes() {
                return this.instance.getNickNameBytes();
            }

            @Override
            public int getScore() {
                return this.instance.getScore();
            }

            public Builder setAvatar(String value) {
                copyOnWrite();
                this.instance.setAvatar(value);
                return this;
            }

            public Builder setAvatarBytes(ByteString value) {
                copyOnWrite();
                this.instance.setAvatarBytes(value);
                return this;
            }

            public Builder setId(int value) {
                copyOnWrite();
                this.instance.setId(value);
                return this;
            }

            public Builder setNickName(String value) {
                copyOnWrite();
                this.instance.setNickName(value);
                return this;
            }

            public Builder setNickNameBytes(ByteString value) {
                copyOnWrite();
                this.instance.setNickNameBytes(value);
                return this;
            }

            public Builder setScore(int value) {
                copyOnWrite();
                this.instance.setScore(value);
                return this;
            }
        }
    }

    public interface UserOrBuilder extends MessageLiteOrBuilder {
        String getAvatar();

        ByteString getAvatarBytes();

        int getId();

        String getNickName();

        ByteString getNickNameBytes();

        int getScore();
    }
}
