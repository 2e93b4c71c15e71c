/*
 * Holds one fixed JSON text shaped like a paged video-list response, for code that needs a known
 * payload to parse or display without a live service. The text has two top-level objects. "data"
 * carries a nine-entry "videoList" plus the paging flags "hasPre" and "hasNext", both false, so a
 * reader should stop after this single page. "statusInfo" carries a "code" of 0 alongside request
 * metadata. Nothing here parses or checks the text, so any change to its structure reaches every
 * consumer directly.
 */
package video.sample;

import org.jetbrains.annotations.NotNull;

/**
 * A final holder with no methods and no declared constructor, so the implicit public constructor
 * remains; all useful state is the static constant below. Each list entry repeats some values: its
 * top-level "id" and "createTime" equal those inside "videoAsset", "templateUseNum" equals
 * "useNum", and the first tag's "tagText" is "duration" written as mm:ss (15 gives "00:15", 5
 * gives "00:05", 25 gives "00:25"). Keep these pairs in step when editing an entry, or tests that
 * compare them will disagree.
 */
public final class VideoListFixture {
    /**
     * Concatenates only string literals, so this is a constant expression in Java; classes that
     * read it take in its value when they are built and must be rebuilt after an edit. The payload
     * covers optional and empty cases a parser must accept: "cameraMotions" and "coverInfo" are
     * JSON null, "originFiles" and "tagIconList" are empty arrays, and some "author" objects hold
     * only empty strings. Only the fourth entry has "labelInfoList", and only the fifth has
     * "likeStatus" 1. Every numeric "userID" has eighteen digits, which a long holds exactly but a
     * double cannot, while "userIDStr" gives the same value as text.
     */
    public static final @NotNull String videoListJson = "{\n" +
            "  \"data\": {\n" +
            "    \"videoList\": [\n" +
            "      {\n" +
            "        \"id\": \"391728839522557957\",\n" +
            "        \"createTime\": 1750251577955,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728839522557957\",\n" +
            "          \"desc\": \"1\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-18-19/video_cover/1750245698049526181-391699624317485062-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250618_192103_62262e56.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 784,\n" +
            "          \"height\": 1176,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250618_192103_62262e56.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251577955,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 301021479684169728,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251754445059581-feed_391728839522557957.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250618_192103_62262e56.mp4\",\n" +
            "            \"fileName\": \"示例_模板_1_391728839522557957\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"301021479684169728\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391699624317485062\",\n" +
            "          \"agentTemplateName\": \"Kontext_面部涂抹类广告 v2\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 986,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 986,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694806075348784_20250924_142006_6ff0cf2d.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 1,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 13,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728832157360128\",\n" +
            "        \"createTime\": 1750251576200,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728832157360128\",\n" +
            "          \"desc\": \"用降落伞展示你的商品\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-18-18/video_cover/1750242201765947532-391682790671319044-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250618_182139_c7b7108a.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1664,\n" +
            "          \"height\": 1216,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250618_182139_c7b7108a.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251576200,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 382555188423954439,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251672615569338-feed_391728832157360128.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250618_182139_c7b7108a.mp4\",\n" +
            "            \"fileName\": \"示例_模板_用降落伞展示你的商品_391728832157360128\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"382555188423954439\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391682790671319044\",\n" +
            "          \"agentTemplateName\": \"广告-降落伞展示产品\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 160,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 160,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694864154209200_20250924_142104_213a5d85.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 5,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"382555188423954439\",\n" +
            "          \"name\": \"测试用户\",\n" +
            "          \"avatar\": \"https://avatar.example/u/132\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 0,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391352435626680327\",\n" +
            "        \"createTime\": 1750161836274,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391352435626680327\",\n" +
            "          \"desc\": \"kontext广告穿衣服-女\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-17-14/video_cover/1750143429351885829-391271324344451073-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250617_145648_e58df6a9.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 784,\n" +
            "          \"height\": 1176,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250617_145648_e58df6a9.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750161836274,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 252067498140086274,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-17-20/feed/1750162089326529210-feed_391352435626680327.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250617_145648_e58df6a9.mp4\",\n" +
            "            \"fileName\": \"示例_模板_kontext广告穿_391352435626680327\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"252067498140086274\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391271324344451073\",\n" +
            "          \"agentTemplateName\": \"kontext广告穿衣服-女\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 358,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 358,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694883427600269_20250924_142123_d6f4b5b4.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 3,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 2,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 7,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 7,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728832564207625\",\n" +
            "        \"createTime\": 1750251576297,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728832564207625\",\n" +
            "          \"desc\": \"一键生成产品趣味制作过程\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-16-18/video_cover/1750069813126298838-390962689001193477-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250616_182946_45fffbb3.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1760,\n" +
            "          \"height\": 1152,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250616_182946_45fffbb3.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251576297,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 382555188423954439,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251678794764274-feed_391728832564207625.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250616_182946_45fffbb3.mp4\",\n" +
            "            \"fileName\": \"示例_模板_一键生成产品趣味制作_391728832564207625\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"382555188423954439\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"390962689001193477\",\n" +
            "          \"agentTemplateName\": \"广告-微缩小人制作\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 651,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 651,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694899262956491_20250924_142139_d0484bbc.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 0,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"382555188423954439\",\n" +
            "          \"name\": \"测试用户\",\n" +
            "          \"avatar\": \"https://avatar.example/u/132\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 0,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        },\n" +
            "        \"labelInfoList\": [\n" +
            "          {\n" +
            "            \"labelType\": 3\n" +
            "          }\n" +
            "        ]\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728831318499334\",\n" +
            "        \"createTime\": 1750251576000,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728831318499334\",\n" +
            "          \"desc\": \"一键生成你的产品广告宣传片\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-18-17/video_cover/1750238541355586186-391662880436060164-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250618_172157_07d7a67b.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1664,\n" +
            "          \"height\": 1216,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250618_172157_07d7a67b.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251576000,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 288664693446598660,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251658246661283-feed_391728831318499334.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250618_172157_07d7a67b.mp4\",\n" +
            "            \"fileName\": \"示例_模板_一键生成你的产品广告_391728831318499334\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"288664693446598660\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391662880436060164\",\n" +
            "          \"agentTemplateName\": \"广告-任意场景\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 350,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 350,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694902350508919_20250924_142142_26991f56.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 1,\n" +
            "          \"likeStatus\": 1\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 2,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 8,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 0,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728830911651849\",\n" +
            "        \"createTime\": 1750251575903,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728830911651849\",\n" +
            "          \"desc\": \"礼物盒里有什么？\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-16-22/video_cover/1750082645654105119-391013635177644036-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250616_220355_e9c93827.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1152,\n" +
            "          \"height\": 1760,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250616_220355_e9c93827.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251575903,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 244201512321867779,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251649453355674-feed_391728830911651849.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250616_220355_e9c93827.mp4\",\n" +
            "            \"fileName\": \"示例_模板_礼物盒里有什么？_391728830911651849\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:05\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 5,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"244201512321867779\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391013635177644036\",\n" +
            "          \"agentTemplateName\": \"玩偶巨大礼物盒广告\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 878,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 878,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758694904287284975_20250924_142144_a62d2e68.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 1,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 7,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728839916822532\",\n" +
            "        \"createTime\": 1750251578050,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728839916822532\",\n" +
            "          \"desc\": \"飞驰人生\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-17-20/video_cover/1750164550160277804-391356564123484166-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250617_204838_fa84babc.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1760,\n" +
            "          \"height\": 1152,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250617_204838_fa84babc.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251578050,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 244201512321867779,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251762680542188-feed_391728839916822532.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250617_204838_fa84babc.mp4\",\n" +
            "            \"fileName\": \"示例_模板_飞驰人生_391728839916822532\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:25\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 25,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"244201512321867779\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391356564123484166\",\n" +
            "          \"agentTemplateName\": \"广告车飞驰\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 532,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 532,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758695062431290344_20250924_142422_c35d8315.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 1,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 0,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391728831725346823\",\n" +
            "        \"createTime\": 1750251576097,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391728831725346823\",\n" +
            "          \"desc\": \"一键生成你的广告宣传片！\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-17-20/video_cover/1750162796362130729-391346666325213193-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250617_201930_8fb0f5f2.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1664,\n" +
            "          \"height\": 1216,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250617_201930_8fb0f5f2.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750251576097,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 288664693446598660,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-18-21/feed/1750251661833992429-feed_391728831725346823.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250617_201930_8fb0f5f2.mp4\",\n" +
            "            \"fileName\": \"示例_模板_一键生成你的广告宣传_391728831725346823\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"288664693446598660\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391346666325213193\",\n" +
            "          \"agentTemplateName\": \"广告-多角度汽车展示\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 825,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 825,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758695105584510371_20250924_142505_53c5bd24.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 0,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"\",\n" +
            "          \"name\": \"\",\n" +
            "          \"avatar\": \"\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 2,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 6,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 0,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      },\n" +
            "      {\n" +
            "        \"id\": \"391352435123363843\",\n" +
            "        \"createTime\": 1750161836153,\n" +
            "        \"videoAsset\": {\n" +
            "          \"id\": \"391352435123363843\",\n" +
            "          \"desc\": \"一键生成你的产品广告宣传片\",\n" +
            "          \"coverURL\": \"https://cdn.media.example/prod/2025-06-17-14/video_cover/1750142664363670311-391267497155297281-cover.jpg?x-oss-process=image/resize,w_540/format,webp\",\n" +
            "          \"videoURL\": \"https://cdn.media.example/prod/video_20250617_144402_cee95758.mp4\",\n" +
            "          \"status\": 2,\n" +
            "          \"canRetry\": false,\n" +
            "          \"width\": 1664,\n" +
            "          \"height\": 1216,\n" +
            "          \"originFiles\": [],\n" +
            "          \"canAppeal\": false,\n" +
            "          \"downloadURL\": \"https://cdn.media.example/prod/video_20250617_144402_cee95758.mp4\",\n" +
            "          \"hasVoice\": true,\n" +
            "          \"modelID\": \"\",\n" +
            "          \"useOriginPrompt\": true,\n" +
            "          \"isBookmarked\": false,\n" +
            "          \"disableGenerateSimilar\": false,\n" +
            "          \"createTime\": 1750161836153,\n" +
            "          \"postStatus\": 1,\n" +
            "          \"userID\": 382555188423954439,\n" +
            "          \"createType\": 0,\n" +
            "          \"promptImgURL\": \"\",\n" +
            "          \"extra\": {\n" +
            "            \"cameraMotions\": null,\n" +
            "            \"promptStruct\": \"\"\n" +
            "          },\n" +
            "          \"isVisitor\": true,\n" +
            "          \"videoURLs\": {\n" +
            "            \"feedURL\": \"https://cdn.media.example/pre/2025-06-17-20/feed/1750162086903437878-feed_391352435123363843.mp4\",\n" +
            "            \"downloadURLWithWatermark\": \"https://cdn.media.example/prod/video_20250617_144402_cee95758.mp4\",\n" +
            "            \"fileName\": \"示例_模板_一键生成你的产品广告_391352435123363843\"\n" +
            "          },\n" +
            "          \"priority\": 0,\n" +
            "          \"generatorType\": 2,\n" +
            "          \"isInFolder\": false,\n" +
            "          \"batchID\": \"\",\n" +
            "          \"aspectRatio\": \"\",\n" +
            "          \"tags\": [\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"00:15\",\n" +
            "              \"tagIconList\": []\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": \"normal\",\n" +
            "              \"tagIcon\": \"\",\n" +
            "              \"tagText\": \"模板\",\n" +
            "              \"tagIconList\": []\n" +
            "            }\n" +
            "          ],\n" +
            "          \"duration\": 15,\n" +
            "          \"resolution\": 720,\n" +
            "          \"humanCheckStatus\": 0,\n" +
            "          \"userIDStr\": \"382555188423954439\",\n" +
            "          \"title\": \"\",\n" +
            "          \"agentTemplateID\": \"391267497155297281\",\n" +
            "          \"agentTemplateName\": \"场景更换广告\",\n" +
            "          \"tipType\": 0,\n" +
            "          \"templateUseNum\": 843,\n" +
            "          \"projectInfo\": {\n" +
            "            \"projectID\": \"\",\n" +
            "            \"coverInfo\": null,\n" +
            "            \"projectStatus\": 0,\n" +
            "            \"msg\": \"\",\n" +
            "            \"canShowDetail\": false\n" +
            "          },\n" +
            "          \"useNum\": 843,\n" +
            "          \"webpUrl\": \"https://cdn.media.example/test/video_1758695112637402986_20250924_142512_9f24bced.webp\"\n" +
            "        },\n" +
            "        \"like\": {\n" +
            "          \"likes\": 0,\n" +
            "          \"likeStatus\": 0\n" +
            "        },\n" +
            "        \"author\": {\n" +
            "          \"userID\": \"382555188423954439\",\n" +
            "          \"name\": \"测试用户\",\n" +
            "          \"avatar\": \"https://avatar.example/u/132\"\n" +
            "        },\n" +
            "        \"cardType\": 2,\n" +
            "        \"tabID\": \"\",\n" +
            "        \"extra\": {\n" +
            "          \"highlightInfoList\": [\n" +
            "            {\n" +
            "              \"type\": 2,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 8,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            },\n" +
            "            {\n" +
            "              \"type\": 3,\n" +
            "              \"posList\": [\n" +
            "                {\n" +
            "                  \"start\": 4,\n" +
            "                  \"length\": 2\n" +
            "                }\n" +
            "              ]\n" +
            "            }\n" +
            "          ]\n" +
            "        }\n" +
            "      }\n" +
            "    ],\n" +
            "    \"hasPre\": false,\n" +
            "    \"hasNext\": false\n" +
            "  },\n" +
            "  \"statusInfo\": {\n" +
            "    \"code\": 0,\n" +
            "    \"httpCode\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"serviceTime\": 1759219892,\n" +
            "    \"requestID\": \"95c7c4b1-016b-4fff-98f2-5a472c1db384\",\n" +
            "    \"debugInfo\": \"成功\",\n" +
            "    \"serverAlert\": 0\n" +
            "  }\n" +
            "}";
}
