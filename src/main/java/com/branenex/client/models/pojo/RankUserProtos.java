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

public final class RankUserProtos {
    private RankUserProtos() {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static final class RankUser extends GeneratedMessageLite<RankUser, RankUser.Builder> implements RankUserOrBuilder {
        private static final RankUser DEFAULT_INSTANCE = new RankUser();
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int NICK_NAME_FIELD_NUMBER = 2;
        private static volatile Parser<RankUser> PARSER;
        private String avatar_ = "";
        private int id_;
        private String nickName_ = "";

        private RankUser() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RankUser, Builder> implements RankUserOrBuilder {
            private Builder() {
                super(RankUser.DEFAULT_INSTANCE);
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
            public int getId() {
                return this.instance.getId();
            }

            public Builder setId(int value) {
                copyOnWrite();
                this.instance.setId(value);
                return this;
            }

            public Builder clearId() {
                copyOnWrite();
                this.instance.clearId();
                return this;
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
            public String getNickName() {
                return this.instance.getNickName();
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
            public ByteString getNickNameBytes() {
                return this.instance.getNickNameBytes();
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

            public Builder clearNickName() {
                copyOnWrite();
                this.instance.clearNickName();
                return this;
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
            public String getAvatar() {
                return this.instance.getAvatar();
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
            public ByteString getAvatarBytes() {
                return this.instance.getAvatarBytes();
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

            public Builder clearAvatar() {
                copyOnWrite();
                this.instance.clearAvatar();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RankUser();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout consumed by the protobuf lite runtime
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0004\u0002\u0208\u0003\u0208", new Object[]{"id_", "nickName_", "avatar_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RankUser> parser = PARSER;
                    if (parser == null) {
                        synchronized (RankUser.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
        public int getId() {
            return this.id_;
        }

        private void setId(int value) {
            this.id_ = value;
        }

        private void clearId() {
            this.id_ = 0;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
        public String getNickName() {
            return this.nickName_;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
        public ByteString getNickNameBytes() {
            return ByteString.copyFromUtf8(this.nickName_);
        }

        private void setNickName(String value) {
            if (value != null) {
                this.nickName_ = value;
                return;
            }
            throw null;
        }

        private void setNickNameBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.nickName_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearNickName() {
            this.nickName_ = getDefaultInstance().getNickName();
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
        public String getAvatar() {
            return this.avatar_;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUserOrBuilder
        public ByteString getAvatarBytes() {
            return ByteString.copyFromUtf8(this.avatar_);
        }

        private void setAvatar(String value) {
            if (value != null) {
                this.avatar_ = value;
                return;
            }
            throw null;
        }

        private void setAvatarBytes(ByteString value) {
            if (value != null) {
                checkByteStringIsUtf8(value);
                this.avatar_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        private void clearAvatar() {
            this.avatar_ = getDefaultInstance().getAvatar();
        }

        public static RankUser parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUser parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUser parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RankUser parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RankUser parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RankUser prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RankUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RankUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RankUser.class, DEFAULT_INSTANCE);
        }
    }

    public interface RankUserOrBuilder extends MessageLiteOrBuilder {
        String getAvatar();

        ByteString getAvatarBytes();

        int getId();

        String getNickName();

        ByteString getNickNameBytes();
    }

    public static final class RankUsers extends GeneratedMessageLite<RankUsers, RankUsers.Builder> implements RankUsersOrBuilder {
        private static final RankUsers DEFAULT_INSTANCE = new RankUsers();
        public static final int START_FIELD_NUMBER = 2;
        public static final int TOTAL_FIELD_NUMBER = 1;
        public static final int USERS_FIELD_NUMBER = 3;
        private static volatile Parser<RankUsers> PARSER;
        private int start_;
        private int total_;
        private Internal.ProtobufList<RankUser> users_ = emptyProtobufList();

        private RankUsers() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<RankUsers, Builder> implements RankUsersOrBuilder {
            private Builder() {
                super(RankUsers.DEFAULT_INSTANCE);
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
            public int getTotal() {
                return this.instance.getTotal();
            }

            public Builder setTotal(int value) {
                copyOnWrite();
                this.instance.setTotal(value);
                return this;
            }

            public Builder clearTotal() {
                copyOnWrite();
                this.instance.clearTotal();
                return this;
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
            public int getStart() {
                return this.instance.getStart();
            }

            public Builder setStart(int value) {
                copyOnWrite();
                this.instance.setStart(value);
                return this;
            }

            public Builder clearStart() {
                copyOnWrite();
                this.instance.clearStart();
                return this;
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
            public List<RankUser> getUsersList() {
                return Collections.unmodifiableList(this.instance.getUsersList());
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
            public int getUsersCount() {
                return this.instance.getUsersCount();
            }

            @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
            public RankUser getUsers(int index) {
                return this.instance.getUsers(index);
            }

            public Builder setUsers(int index, RankUser value) {
                copyOnWrite();
                this.instance.setUsers(index, value);
                return this;
            }

            public Builder setUsers(int index, RankUser.Builder builderForValue) {
                copyOnWrite();
                this.instance.setUsers(index, builderForValue.build());
                return this;
            }

            public Builder addUsers(RankUser value) {
                copyOnWrite();
                this.instance.addUsers(value);
                return this;
            }

            public Builder addUsers(int index, RankUser value) {
                copyOnWrite();
                this.instance.addUsers(index, value);
                return this;
            }

            public Builder addUsers(RankUser.Builder builderForValue) {
                copyOnWrite();
                this.instance.addUsers(builderForValue.build());
                return this;
            }

            public Builder addUsers(int index, RankUser.Builder builderForValue) {
                copyOnWrite();
                this.instance.addUsers(index, builderForValue.build());
                return this;
            }

            public Builder addAllUsers(Iterable<? extends RankUser> values) {
                copyOnWrite();
                this.instance.addAllUsers(values);
                return this;
            }

            public Builder clearUsers() {
                copyOnWrite();
                this.instance.clearUsers();
                return this;
            }

            public Builder removeUsers(int index) {
                copyOnWrite();
                this.instance.removeUsers(index);
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RankUsers();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    // Encoded field layout consumed by the protobuf lite runtime
                    return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004\u0002\u0004\u0003\u001b", new Object[]{"total_", "start_", "users_", RankUser.class});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<RankUsers> parser = PARSER;
                    if (parser == null) {
                        synchronized (RankUsers.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
        public int getTotal() {
            return this.total_;
        }

        private void setTotal(int value) {
            this.total_ = value;
        }

        private void clearTotal() {
            this.total_ = 0;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
        public int getStart() {
            return this.start_;
        }

        private void setStart(int value) {
            this.start_ = value;
        }

        private void clearStart() {
            this.start_ = 0;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
        public List<RankUser> getUsersList() {
            return this.users_;
        }

        public List<? extends RankUserOrBuilder> getUsersOrBuilderList() {
            return this.users_;
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
        public int getUsersCount() {
            return this.users_.size();
        }

        @Override // com.branenex.client.models.pojo.RankUserProtos.RankUsersOrBuilder
        public RankUser getUsers(int index) {
            return this.users_.get(index);
        }

        public RankUserOrBuilder getUsersOrBuilder(int index) {
            return (RankUserOrBuilder) this.users_.get(index);
        }

        private void ensureUsersIsMutable() {
            Internal.ProtobufList<RankUser> tmp = this.users_;
            if (!tmp.isModifiable()) {
                this.users_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setUsers(int index, RankUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.set(index, value);
                return;
            }
            throw null;
        }

        private void addUsers(RankUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(value);
                return;
            }
            throw null;
        }

        private void addUsers(int index, RankUser value) {
            if (value != null) {
                ensureUsersIsMutable();
                this.users_.add(index, value);
                return;
            }
            throw null;
        }

        private void addAllUsers(Iterable<? extends RankUser> values) {
            ensureUsersIsMutable();
            addAll((Iterable) values, (List) this.users_);
        }

        private void clearUsers() {
            this.users_ = emptyProtobufList();
        }

        private void removeUsers(int index) {
            ensureUsersIsMutable();
            this.users_.remove(index);
        }

        public static RankUsers parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUsers parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUsers parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUsers parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUsers parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RankUsers parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RankUsers parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUsers parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RankUsers parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUsers parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RankUsers parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static RankUsers parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(RankUsers prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static RankUsers getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RankUsers> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            GeneratedMessageLite.registerDefaultInstance(RankUsers.class, DEFAULT_INSTANCE);
        }
    }

    public interface RankUsersOrBuilder extends MessageLiteOrBuilder {
        int getStart();

        int getTotal();

        RankUser getUsers(int i);

        int getUsersCount();

        List<RankUser> getUsersList();
    }
}
